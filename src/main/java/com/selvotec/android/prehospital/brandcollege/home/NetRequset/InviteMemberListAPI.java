/*
 * Fetches the list of members who can be invited to a school for StudentListFragment, keyed by
 * schoolId, and parses the reply as CooperationDoctorEntity. A null content puts the fragment in
 * the empty state. Otherwise the content is passed to goToDiscussDoctorSelect. Errors are routed
 * to the fragment's default error handler.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.home.StudentListFragment;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 获取邀请学员列表
 */

public class InviteMemberListAPI extends AbsAPIRequestNew<StudentListFragment, CooperationDoctorEntity> {

    public InviteMemberListAPI(StudentListFragment fragment, String schoolId) {
        super(fragment);
        putParams("schoolId", schoolId);
    }

    @Override
    public Class<CooperationDoctorEntity> getClazz() {
        return CooperationDoctorEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_inviteMemberList";
    }

    @Override
    public void onSuccess(StudentListFragment fragment, CooperationDoctorEntity response) {
        // Both callbacks do nothing when the fragment reference is null, so no fragment method is
        // called on a missing fragment.
        if (null != fragment) {
            if (response.content == null) {
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            } else {
                fragment.goToDiscussDoctorSelect(response.content);
            }
        }
    }

    @Override
    public void onError(StudentListFragment fragment, int errorCode, String msg) {
        if (null != fragment) {
            fragment.defaultErrorHandle(errorCode, msg);

        }
    }
}
