/*
 * Requests one page of the current user's insurance order list and routes the reply back to the
 * ReceivedInsuranceListFragment that created it. The constructor sends the space id from the User
 * singleton, with page number and page size as string parameters. On success the content block
 * goes to dealSuccessDataCallback. On error the fragment only switches to its error status.
 */
package com.selvotec.android.posttreatment.insurance.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.insurance.entity.ReceivedInsuranceEntity;
import com.selvotec.android.posttreatment.insurance.fragment.ReceivedInsuranceListFragment;

/**
 * 获取保单列表的接口
 */
public class GetReceivedInsuranceApi extends AbsAPIRequestNew<ReceivedInsuranceListFragment, ReceivedInsuranceEntity> {

    public GetReceivedInsuranceApi(ReceivedInsuranceListFragment fragment, String nowPageValue, String pageSizeValue) {
        super(fragment);
        // Appending turns the space id into its String form, because every parameter is sent as
        // text.
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        putParams("pageSize", pageSizeValue);
        // The fragment sends its 1-based page index here, for example "2" for the second page.
        putParams("pageId", nowPageValue);
    }

    @Override
    public Class<ReceivedInsuranceEntity> getClazz() {
        return ReceivedInsuranceEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorinsurance_insuranceOrderList";
    }

    @Override
    public void onSuccess(ReceivedInsuranceListFragment receivedInsuranceListFragment, ReceivedInsuranceEntity receivedInsuranceEntity) {
        receivedInsuranceListFragment.dealSuccessDataCallback(receivedInsuranceEntity.content);
    }

    @Override
    public void onError(ReceivedInsuranceListFragment receivedInsuranceListFragment, int errorCode, String errorMsg) {
        // The error code and message are dropped, so no message is shown to the user.
        receivedInsuranceListFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }

}
