/*
 * Requests one page of the recommended school list for the signed-in user, ten entries per page.
 * It reports the outcome to the fragment only as a status: success when the list has at least one
 * entry, empty otherwise. The list itself is not handed to the fragment here. Errors go through
 * the fragment's default error handling, and both callbacks do nothing when the fragment is null.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.entity.ApplyJoinSchoolFinishEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolFinishFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * Description ： 向我推荐成功的班级列表
 */
public class ApplyJoinSchoolFinishRequestApi extends AbsAPIRequestNew<ApplyJoinSchoolFinishFragment, ApplyJoinSchoolFinishEntity>{
    public ApplyJoinSchoolFinishRequestApi(ApplyJoinSchoolFinishFragment reference, int nowPage) {
        super(reference);
        // Concatenating with "" sends the user id in its string form.
        putParams("userId", "" + User.getInstance().getUserId());
        putParams("nowPage", nowPage + "");
        // The page size is fixed at ten; callers only choose the page number.
        putParams("pageSize", "10");
    }

    @Override
    public Class<ApplyJoinSchoolFinishEntity> getClazz() {
        return ApplyJoinSchoolFinishEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getRecommendSchoolList";
    }

    @Override
    public void onSuccess(ApplyJoinSchoolFinishFragment fragment, ApplyJoinSchoolFinishEntity responseData) {
        if (fragment != null) {
            // A null list and an empty list both give the empty status.
            if (responseData.content != null && responseData.content.size() > 0) {
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            } else {
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            }
        }
    }

    @Override
    public void onError(ApplyJoinSchoolFinishFragment fragment, int errorCode, String msg) {
        if (fragment != null) {
            fragment.defaultErrorHandle(errorCode,msg);
        }
    }
}
