/*
 * Sends a doctor's refusal of a telephone order, with its order id and reason, to
 * payment_refuseDisease and reports the outcome to the given detail fragment. The progress
 * indicator is closed first on both paths. Success then ends the hosting activity, and failure
 * shows the server's message.
 */
package com.selvotec.android.biz.telconsult.api;

import android.app.Activity;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.biz.telconsult.TelOrderDetailFragment;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 医生拒绝接诊电话咨询订单, reason 为拒绝理由
 */
public class RefuseOrderApi extends AbsAPIRequestNew<TelOrderDetailFragment, ResponseData> {

    public RefuseOrderApi(TelOrderDetailFragment reference, String orderId, String reason) {
        super(reference);
        putParams("orderId", orderId);
        putParams("reason", reason);
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "payment_refuseDisease";
    }

    @Override
    public void onSuccess(TelOrderDetailFragment fragment, ResponseData response) {
        // Closed before the activity check, so the progress is dismissed even when the activity is
        // already gone or finishing.
        fragment.closeProgress();
        // As TelOrderRefuseActivity: a refused order closes the detail screen with RESULT_OK.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onError(TelOrderDetailFragment fragment, int errorCode, String msg) {
        fragment.closeProgress();
        // The error code is ignored; only the message is shown, and the detail screen stays open.
        ToastUtil.longShow(msg);
    }
}
