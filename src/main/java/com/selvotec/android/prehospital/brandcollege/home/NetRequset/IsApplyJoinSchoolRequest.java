/*
 * Checks whether the user already has a school application awaiting review before opening
 * ApplyJoinSchoolActivity for a given school. The constructor stores the school id, type, source
 * id and fragment so that startApplyJoinSchoolActivity can pack them into a Bundle after the
 * response arrives. If isApply is "1", showDialog asks for confirmation and opens the activity
 * only from the right-hand button. Any other value opens the activity at once, and errors only
 * show a toast.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.activity.bookingorder.dialog.CustomDialog;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.entity.IsSuccessEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolActivity;

/**
 * 申请加入学校分为两步：
 * 第1步：判断有无处于申请待审核的学校
 * 第2部：跳转申请页面
 */
public class IsApplyJoinSchoolRequest extends AbsAPIRequestNew<AbsPreBaseFragment, IsSuccessEntity> {

    String schoolId;
    String type;
    /**
     * Created lazily on the first showDialog call and reused by later calls on the same request
     * object.
     */
    CustomDialog dialog;
    AbsPreBaseFragment fragment;
    String sourceId;

    public IsApplyJoinSchoolRequest(AbsPreBaseFragment reference, String schoolId, String type) {
        // Passes null as sourceId, and that null then reaches both the recruitId parameter and the
        // Bundle.
        this(reference, schoolId, type, null);
    }

    public IsApplyJoinSchoolRequest(AbsPreBaseFragment reference, String schoolId, String type, String sourceId) {
        super(reference);
        this.sourceId = sourceId;
        this.schoolId = schoolId;
        // A second reference to the fragment is kept so the private helpers, which take no
        // fragment argument, can still reach getActivity().
        fragment = reference;
        this.type = type;
        putParams("schoolId", schoolId);
        putParams("recruitId", sourceId);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_isApply2JoinSchool";
    }

    @Override
    public void onSuccess(AbsPreBaseFragment fragment, IsSuccessEntity response) {
        if ("1".equals(response.content.isApply)) {
            //有申请在审核中的学校，这次的申请要给提醒
            showDialog();
        } else {
            startApplyJoinSchoolActivity();
        }
    }

    @Override
    public void onError(AbsPreBaseFragment fragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
    }

    private void startApplyJoinSchoolActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("type", type);
        bundle.putString("sourceId", sourceId);
        ApplyJoinSchoolActivity.startApplyJoinSchoolActivity(fragment.getActivity(), bundle);
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new CustomDialog(fragment.getActivity());
        }
        dialog.setLeftAndRightButtonText("取消", "确定");
        dialog.setTitleAndMsg("您有申请在审核中了，确定再次提交申请么？", null);
        // The listener is set again on every call. The left button only closes the dialog; the
        // right one opens the application screen first and then closes the dialog.
        dialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {
            @Override
            public void cuctomDialogLeftClick(View v) {
                dialog.dismissDialog();
            }

            @Override
            public void cuctomDialogRightClick(View v) {
                startApplyJoinSchoolActivity();
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }
}
