/*
 * Requests the online-practice protocol data for one space id and hands the reply to a
 * MyInsuranceActivity rather than to the Fragment it was built with. The constructor stores
 * spaceId as the only request parameter. A success passes the reply's content block to the
 * activity, and an error passes the code and message.
 */
package com.selvotec.android.posttreatment.insurance.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.posttreatment.insurance.activity.MyInsuranceActivity;
import com.selvotec.android.posttreatment.insurance.entity.OnlineProtocolEntity;

/**
 * 网上执业活动协议内容接口
 */
public class GetOnlineDoctorProtocolApi extends AbsAPIRequestNew<Fragment, OnlineProtocolEntity> {

    /**
     * Receives both callbacks; the fragment argument is never used.
     */
    private MyInsuranceActivity myInsuranceActivity;


    public GetOnlineDoctorProtocolApi(Fragment reference, MyInsuranceActivity myInsuranceActivity, String spaceId) {
        super(reference);
        this.myInsuranceActivity = myInsuranceActivity;
        putParams("spaceId", spaceId);
    }

    @Override
    public boolean isNeedReference() {
        return false;
    }


    @Override
    public Class<OnlineProtocolEntity> getClazz() {
        return OnlineProtocolEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorinsurance_showmyInsurance";
    }

    @Override
    public void onSuccess(Fragment fragment, OnlineProtocolEntity onlineProtocolEntity) {
        // Only content is forwarded, so the activity reads isZXZY and treatSafeguardUrl from it.
        myInsuranceActivity.setOnlineDoctorProtocolData(onlineProtocolEntity.content);

    }

    @Override
    public void onError(Fragment fragment, int errorCode, String errorMsg) {
        myInsuranceActivity.dealErrorData(errorCode, errorMsg);
    }
}
