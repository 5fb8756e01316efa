/*
 * Loads the follow-up plan list of the current user and delivers it to the FollowUpListFragment
 * passed in. spaceId, taken from the user's id, is the only parameter and is set at construction.
 * Success forwards the entity to succCallBack, and failure forwards the message to errorCallBack.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.FollowUpListFragment;
import com.selvotec.android.followup.entity.GetPlanListEntity;

public class GetPlanListApi extends AbsAPIRequestNew<FollowUpListFragment, GetPlanListEntity> {

    public GetPlanListApi(FollowUpListFragment followUpListFragment) {
        super(followUpListFragment);
        putParams("spaceId", "" + User.getInstance().getUserId());
    }

    @Override
    public Class<GetPlanListEntity> getClazz() {
        return GetPlanListEntity.class;
    }

    @Override
    public String getApi() {
        return "XfPlan_getPlanListData";
    }

    @Override
    public void onSuccess(FollowUpListFragment followUpListFragment, GetPlanListEntity getPlanListEntity) {
        followUpListFragment.succCallBack(getPlanListEntity);
    }

    /**
     * errorCode is not passed on, so the fragment sees only the message.
     */
    @Override
    public void onError(FollowUpListFragment followUpListFragment, int errorCode, String msg) {
        followUpListFragment.errorCallBack(msg);
    }
}
