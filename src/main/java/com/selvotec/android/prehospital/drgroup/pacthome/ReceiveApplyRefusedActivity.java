/*
 * Reuses the refused-invitation page from OwnReceivedRefusedActivity and, once that page is set
 * up, sends a request that refuses the application on the server. RefuseApplicationRequest carries
 * the current user's spaceId and the invitation id and is queued through the API helper. It
 * reports back only by toast: nothing on success, a fixed message when the reply is not a success,
 * and the server's message on error.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.drgroup.entity.SubmitDoctorEntity;
import com.selvotec.android.prehospital.drgroup.invite.OwnReceivedRefusedActivity;

/**
 * 拒绝收到的合作申请：进入时向服务器提交拒绝（applicationId 为 "invitationId"），
 * 页面显示“您已拒绝X医生的合作邀请”，返回首页。
 */
public class ReceiveApplyRefusedActivity extends OwnReceivedRefusedActivity {

    public static void startReceiveApplyRefusedActivity(Activity activity, String doctorname, String invitationId) {
        Intent intent = new Intent(activity, ReceiveApplyRefusedActivity.class);
        intent.putExtra("doctorname", doctorname);
        intent.putExtra("invitationId", invitationId);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        // super.init runs first, so the parent page is ready before the request is sent.
        super.init();
        String invitationId = getIntent().getStringExtra("invitationId");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseApplicationRequest(this, invitationId));
    }

    static class RefuseApplicationRequest extends AbsAPIRequestNew<ReceiveApplyRefusedActivity, SubmitDoctorEntity> {

        RefuseApplicationRequest(ReceiveApplyRefusedActivity reference, String invitationId) {
            super(reference);
            // spaceId is read from the global helper at the moment the request is built.
            putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
            putParams("applicationId", invitationId);
        }

        @Override
        public Class<SubmitDoctorEntity> getClazz() {
            return SubmitDoctorEntity.class;
        }

        @Override
        public String getApi() {
            // Name of the server action this request calls.
            return "doctorgroup_refuseApplicationByApplicationId";
        }

        @Override
        public void onSuccess(ReceiveApplyRefusedActivity activity, SubmitDoctorEntity entity) {
            // Success requires content.isSuccess to be the string "1"; a null reply, a missing
            // content or any other value such as "0" shows the failure toast. On success nothing
            // more happens here.
            if (entity == null || entity.content == null || !"1".equals(entity.content.isSuccess)) {
                ToastUtil.shortShow("发生了一点意外,拒绝失败了~");
            }
        }

        @Override
        public void onError(ReceiveApplyRefusedActivity activity, int errorCode, String msg) {
            // msg is shown as the request layer delivers it.
            ToastUtil.shortShow(msg);
        }
    }
}
