/*
 * Submits a stop-clinic notice for a PushStopClinicFragment. The constructor collects the reason,
 * custom reason, remark, expiry time and stop-work time sections as request parameters. The
 * callbacks close the shared loading dialog before reporting back to the fragment.
 */
package com.selvotec.android.doctor.activity.clinic.clinicapi;

import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicDate;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicResponseEntity;
import com.selvotec.android.doctor.activity.clinic.fragment.PushStopClinicFragment;

import java.util.ArrayList;

public class SendStopClinicAPI extends AbsAPIRequestNew<PushStopClinicFragment, SendClinicResponseEntity> {

    public SendStopClinicAPI(PushStopClinicFragment pushClinicActivity,
                             String reason, String content, String remark, String noteValidTime,
                             ArrayList<SendClinicDate> times) {
        super(pushClinicActivity);
        // 停诊原因
        putParams("reason", reason);
        // 自定义原因
        putParams("content", content);
        // 补充说明
        putParams("remark", remark);
        // 停诊时间段
        if (times != null) {
            putParams("times", new Gson().toJson(times));
        }
        // 到期时间
        putParams("noteValidTime", noteValidTime);
    }

    @Override
    public Class<SendClinicResponseEntity> getClazz() {
        return SendClinicResponseEntity.class;
    }

    @Override
    public String getApi() {
        return "bookingorder_modifyTingzhen";
    }

    @Override
    public void onSuccess(PushStopClinicFragment pushClinicActivity,
                          SendClinicResponseEntity mClinicEntity) {
        // The dialog is dismissed even when the activity is gone, using the dismiss that tolerates
        // state loss because the state may already be saved. The success callback runs only for a
        // live, non-finishing activity.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        if (pushClinicActivity.getActivity() != null && !pushClinicActivity.getActivity().isFinishing()) {
            pushClinicActivity.sendStopClinicSuccess(mClinicEntity);
        }
    }

    @Override
    public void onError(PushStopClinicFragment pushClinicActivity, int errorCode,
                        String msg) {
        // Errors go to the fragment's default handler without checking its activity.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        pushClinicActivity.defaultErrorHandle(errorCode, msg);
    }
}
