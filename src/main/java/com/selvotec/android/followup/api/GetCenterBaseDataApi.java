/*
 * Fetches the follow-up center's base data for the current user and hands the outcome to the
 * FollowUpCenterFragment passed in. The only parameter, spaceId, is set in the constructor from
 * the logged-in user's id. Success goes to succCallBack with the entity, and failure goes to
 * errorCallBack with the message alone.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.FollowUpCenterFragment;
import com.selvotec.android.followup.entity.GetCenterBaseDataEntity;

public class GetCenterBaseDataApi extends AbsAPIRequestNew<FollowUpCenterFragment, GetCenterBaseDataEntity> {

    public GetCenterBaseDataApi(FollowUpCenterFragment followUpCenterFragment) {
        super(followUpCenterFragment);
        putParams("spaceId", "" + User.getInstance().getUserId());
    }

    @Override
    public Class<GetCenterBaseDataEntity> getClazz() {
        return GetCenterBaseDataEntity.class;
    }

    @Override
    public String getApi() {
        return "XfPlan_getCenterBaseData";
    }

    @Override
    public void onSuccess(FollowUpCenterFragment followUpCenterFragment, GetCenterBaseDataEntity getCenterBaseDataEntity) {
        followUpCenterFragment.succCallBack(getCenterBaseDataEntity);
    }

    /**
     * The error code is dropped; only the message reaches the fragment.
     */
    @Override
    public void onError(FollowUpCenterFragment followUpCenterFragment, int errorCode, String msg) {
        followUpCenterFragment.errorCallBack(msg);
    }
}
