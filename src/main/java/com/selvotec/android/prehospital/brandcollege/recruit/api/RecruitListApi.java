/*
 * Fetches the recruit list for a school and pushes the list, an error state or an empty state into
 * the list fragment.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitListFragment;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitListEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class RecruitListApi extends AbsAPIRequestNew<RecruitListFragment, RecruitListEntity> {
    public RecruitListApi(RecruitListFragment reference, String schoolId) {
        super(reference);
        this.putParams("schoolId", schoolId);
    }

    @Override
    public Class<RecruitListEntity> getClazz() {
        return RecruitListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_recruitList";
    }

    @Override
    public void onSuccess(RecruitListFragment relatedViewRef, RecruitListEntity recruitListEntity) {
        // Unlike the detail request, the fragment reference is used without a null check. The
        // status turns to success before initData receives the whole entity, so a non-null content
        // with empty operation and ended lists still counts as success.
        if (recruitListEntity == null) {
            relatedViewRef.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        } else if (recruitListEntity.getContent() == null) {
            relatedViewRef.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
        } else {
            relatedViewRef.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            relatedViewRef.initData(recruitListEntity);
        }
    }

    @Override
    public void onError(RecruitListFragment relatedViewRef, int errno, String errmsg) {
        // Errno 81205 closes the hosting activity and toasts; other codes are toasted and then
        // given to the default handler.
        if (errno == 81205) {
            relatedViewRef.getActivity().finish();
            ToastUtil.longShow(errmsg);
        } else {
            ToastUtil.longShow(errmsg);
            relatedViewRef.defaultErrorHandle(errno, errmsg);
        }
    }
}
