/*
 * Loads the list of sent plans for the current user and hands it to the SendPlanListFragment given
 * to the constructor. spaceId is the only parameter. Success forwards the entity to callBackData,
 * while a failure changes the fragment's status without passing on the code or the message.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.SendPlanListFragment;
import com.selvotec.android.followup.entity.SendPlanListEntity;

public class SendPlanListApi extends AbsAPIRequestNew<SendPlanListFragment, SendPlanListEntity> {

    public SendPlanListApi(SendPlanListFragment reference) {
        super(reference);
        putParams("spaceId", "" + User.getInstance().getUserId());
    }

    @Override
    public Class<SendPlanListEntity> getClazz() {
        return SendPlanListEntity.class;
    }

    @Override
    public String getApi() {
        return "XfPlan_getSendListData";
    }

    @Override
    public void onSuccess(SendPlanListFragment fragment, SendPlanListEntity entity) {
        fragment.callBackData(entity);
    }

    /**
     * Both errorCode and msg are ignored, so the server's message is never shown from this path.
     */
    @Override
    public void onError(SendPlanListFragment fragment, int errorCode, String msg) {
        // switch the fragment to its error status
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
