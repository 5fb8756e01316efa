/*
 * Loads the details of one recruit within a school and drives the detail fragment's state from the
 * reply.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitDetailFragment;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitDetailEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class RecruitDetailApi extends AbsAPIRequestNew<RecruitDetailFragment, RecruitDetailEntity> {
    public RecruitDetailApi(RecruitDetailFragment reference, String schoolId, String recruitId) {
        super(reference);
        this.putParams("recruitId", recruitId);
        this.putParams("schoolId", schoolId);
    }

    @Override
    public Class<RecruitDetailEntity> getClazz() {
        return RecruitDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_recruitInfo";
    }

    /**
     * Each reply sets exactly one outcome on the fragment: a null reply marks it as error, a reply
     * without content marks it as empty, and otherwise only the content object, not the whole
     * entity, goes to initData. No success status is set here.
     */
    @Override
    public void onSuccess(RecruitDetailFragment relatedViewRef, RecruitDetailEntity recruitDetailEntity) {
        if (relatedViewRef != null) {
            if (recruitDetailEntity == null) {
                relatedViewRef.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
            } else if (recruitDetailEntity.getContent() == null) {
                relatedViewRef.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            } else {
                relatedViewRef.initData(recruitDetailEntity.getContent());
            }
        }
    }

    @Override
    public void onError(RecruitDetailFragment relatedViewRef, int errno, String errmsg) {
        if (relatedViewRef != null) {
            // For errno 81205 the hosting activity is closed before the message is toasted; any
            // other code is toasted and then passed to the default handler. Both are skipped when
            // the fragment reference is null.
            if (errno == 81205) {
                relatedViewRef.getActivity().finish();
                ToastUtil.longShow(errmsg);
            } else {
                ToastUtil.longShow(errmsg);
                relatedViewRef.defaultErrorHandle(errno, errmsg);
            }
        }
    }
}
