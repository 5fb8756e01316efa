/*
 * Sends the accept-invitation call for one school. When the server reports success as the string
 * "1", it opens the course training home screen for that school; otherwise it shows a fixed
 * failure toast. Navigation uses the activity stored at construction, and neither callback reads
 * the fragment argument.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.IsSuccessEntity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;

public class AcceptInvitationJoinSchoolRequest extends AbsAPIRequestNew<Fragment, IsSuccessEntity> {
    /**
     * Kept so onSuccess can pass the same id to the home screen that was sent to the server.
     */
    String schoolId;
    Activity activity;
    public AcceptInvitationJoinSchoolRequest(Fragment reference, Activity activity, String schoolId) {
        super(reference);
        this.schoolId = schoolId;
        this.activity = activity;
        putParams("schoolId", schoolId);
    }

    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_acceptInvitationJoinSchool";
    }

    @Override
    public void onSuccess(Fragment fragment, IsSuccessEntity entity) {
        // Only the exact string "1" counts as success; any other value, including a null
        // isSuccess, takes the failure branch.
        if ("1".equals(entity.content.isSuccess)) {
            CourseTrainingHomeActivity.startActivity(activity, schoolId);
        } else {
            ToastUtil.longShow("加入培训班失败");
        }

    }

    @Override
    public void onError(Fragment fragment, int errorCode, String msg) {
        // The server message is shown as is, whatever the error code.
        ToastUtil.longShow(msg);
    }
}
