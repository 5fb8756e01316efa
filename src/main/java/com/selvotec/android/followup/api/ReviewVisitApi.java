/*
 * Loads one page of review-visit entries for the current user and reports to the
 * ReviewVisitListFragment passed in as reference. Parameters are set once in the constructor.
 * Success calls successCallBack with the entity, and failure calls errorCallBack with the message
 * alone.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.ReviewVisitListFragment;
import com.selvotec.android.followup.entity.ReviewVisitEntity;

public class ReviewVisitApi extends AbsAPIRequestNew<ReviewVisitListFragment, ReviewVisitEntity> {

    public ReviewVisitApi(ReviewVisitListFragment reference, String pageId) {
        super(reference);
        putParams("spaceId", "" + User.getInstance().getUserId());
        // Paging works as in the reminder list: the caller's pageId is sent with a fixed page size
        // of 20.
        putParams("pageId", pageId);
        putParams("pageSize", "20");
    }

    @Override
    public Class<ReviewVisitEntity> getClazz() {
        return ReviewVisitEntity.class;
    }

    @Override
    public String getApi() {
        return "XfPlan_getReviewVisitList";
    }

    @Override
    public void onSuccess(ReviewVisitListFragment reviewVisitListFragment, ReviewVisitEntity reviewVisitEntity) {
        reviewVisitListFragment.successCallBack(reviewVisitEntity);
    }

    @Override
    public void onError(ReviewVisitListFragment reviewVisitListFragment, int errorCode, String msg) {
        reviewVisitListFragment.errorCallBack(msg);
    }
}
