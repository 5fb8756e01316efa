/*
 * Sends a province, city and area selection from AddConsultNetData to the
 * doctorevection_addevectionnet endpoint and reports the outcome to ChooseNetPropertyActivity.
 * Every request parameter is read from the data object once, in the constructor, so the selection
 * must be complete before construction. A successful response hands back only the new
 * evectionNetId, and an error hands back only the message.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.publishconsultation.activity.ChooseNetPropertyActivity;


public class AddConsultNetWithoutPriceApi extends AbsAPIRequestNew<Fragment, AddEvectionNetEntity> {

    private ChooseNetPropertyActivity mActivity;

    public AddConsultNetWithoutPriceApi(Fragment reference, AddConsultNetData consultNetData, ChooseNetPropertyActivity activity) {
        super(reference);
        // spaceId comes from the current User singleton and is turned into a string by
        // concatenation.
        putParams("spaceId", "" + User.getInstance().getSpaceId());
        putParams("province", consultNetData.province);
        putParams("city", consultNetData.city);
        putParams("area", consultNetData.area);
        putParams("price", consultNetData.price);
        putParams("apply", consultNetData.apply);
        mActivity = activity;
    }

    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public Class<AddEvectionNetEntity> getClazz() {
        return AddEvectionNetEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorevection_addevectionnet";
    }

    @Override
    public void onSuccess(Fragment mFragment, AddEvectionNetEntity data) {
        mActivity.successCallBack(data.content.evectionNetId);
    }

    @Override
    public void onError(Fragment mFragment, int errorcode, String errorMsg) {
        mActivity.errorCallBack(errorMsg);
    }
}
