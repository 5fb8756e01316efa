/*
 * Sends invitations for a school on behalf of StudentListFragment. A toast confirms the invitation
 * only when the response's isSuccess value equals SUCCESS; any other value gives no feedback. On
 * error, code 81403 shows only the message as a toast, and every other code goes to the fragment's
 * default error handler.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.InviteMemberEntity;
import com.selvotec.android.prehospital.brandcollege.home.StudentListFragment;

/**
 * 邀请学员
 */

public class InviteMembersAPI extends AbsAPIRequestNew<StudentListFragment, InviteMemberEntity> {
    /**
     * The constant is the receiver of equals, so a null isSuccess simply fails the check rather
     * than throwing.
     */
    private static final String SUCCESS = "1";

    public InviteMembersAPI(StudentListFragment fragment, String schoolId, String inviteIds) {
        super(fragment);
        putParams("schoolId", schoolId);
        // inviteIds is passed through as a single string, exactly as the caller built it.
        putParams("inviteIds", inviteIds);
    }

    @Override
    public Class<InviteMemberEntity> getClazz() {
        return InviteMemberEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_inviteMembers";
    }

    @Override
    public void onSuccess(StudentListFragment fragment, InviteMemberEntity response) {
        if (null != fragment) {
            if (SUCCESS.equals(response.getContent().getIsSuccess())) {
                ToastUtil.longShow("邀请已经发送");
            }
        }
    }

    @Override
    public void onError(StudentListFragment fragment, int errorCode, String msg) {
        if (null != fragment) {
            if (errorCode == 81403) {
                ToastUtil.longShow(msg);
            } else {
                fragment.defaultErrorHandle(errorCode, msg);
            }

        }
    }
}
