/*
 * Requests the common status data of one follow-up plan for the current user and sends the outcome
 * back to the DocFollowUpInfoFragment given to the constructor. Both parameters are set once in
 * the constructor. Success passes the entity to succCallBack, and failure passes only the message
 * to errorCallBack.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.DocFollowUpInfoFragment;
import com.selvotec.android.followup.entity.DocFollowUpInfoEntity;

public class FollowUpInfoApi extends AbsAPIRequestNew<DocFollowUpInfoFragment, DocFollowUpInfoEntity> {

    public FollowUpInfoApi(DocFollowUpInfoFragment docFollowUpInfoFragment, String planId) {
        super(docFollowUpInfoFragment);
        // Concatenating with an empty string turns the user id into its string form for the
        // parameter map.
        putParams("spaceId", "" + User.getInstance().getUserId());
        putParams("planId", planId);
    }

    @Override
    public Class<DocFollowUpInfoEntity> getClazz() {
        return DocFollowUpInfoEntity.class;
    }

    @Override
    public String getApi() {
        return "XfPlan_getCommonStatusData";
    }

    @Override
    public void onSuccess(DocFollowUpInfoFragment docFollowUpInfoFragment, DocFollowUpInfoEntity followUpInfoEntity) {
        docFollowUpInfoFragment.succCallBack(followUpInfoEntity);
    }

    @Override
    public void onError(DocFollowUpInfoFragment docFollowUpInfoFragment, int errorCode, String msg) {
        docFollowUpInfoFragment.errorCallBack(msg);
    }

}
