/*
 * Shows the registration-certification screen by reusing the apply-success layout with its
 * ViewAnimator switched to the second child, and offers help through a call dialog. Tapping the
 * help button creates and shows the nested dialog fragment, whose text is built from the support
 * phone in HdfBaseInfo. onCall dials that same number, and onCancel dismisses the dialog held in
 * the field, so the help click must have set the field before a cancel is handled. Every API reply
 * clears the progress indicator, and only a successful suggestion-feedback reply shows a tip.
 */
package com.selvotec.android.doctor.activity.register;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.PhoneUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.AutoScaleTextView;
import com.selvotec.android.doctor.entity.HdfBaseInfo;

import java.util.Map;

/**
 * 注册认证
 */
public class DoctorApplyExamineActivity extends ProfileLogicActivity {
    /**
     * Holds the most recently shown call dialog; it is set only in onClick and read by onCancel.
     */
    LoginSelvotecDialogCallAssistant selvotecDialogCallAssistant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated only when mIsFinishing is not set.
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_doctor_apply_success);
        }
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        // DoctorApplySuccessActivity inflates the same layout and shows child 0, while this screen
        // shows child 1; the null check tolerates a layout without the animator.
        ViewAnimator vanim_play_item = (ViewAnimator) findViewById(R.id.vanim_play_item);
        if (vanim_play_item != null) {
            vanim_play_item.setDisplayedChild(1);
        }

        ((AutoScaleTextView) findViewById(R.id.tv_title)).setText("注册认证");
    }

    @Override
    protected String onInitTitle() {
        return "注册认证";
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_helpt_doctor:
                // Each click creates a new dialog and replaces the reference, so a later cancel
                // dismisses only the latest one.
                selvotecDialogCallAssistant = new LoginSelvotecDialogCallAssistant();
                selvotecDialogCallAssistant.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    /**
     * 拨打客服电话
     */
    public void onCall(View v) {
        // The number is read at call time from the same singleton the dialog used when it was
        // built.
        String telNum = HdfBaseInfo.getInstance().getHdfPhone();
        PhoneUtil.callPhone(this, telNum);
    }

    public void onCancel(View v) {
        switch (v.getId()) {
            case R.id.tv_call_cancel:
                selvotecDialogCallAssistant.dismiss();
                break;
        }
    }

    /**
     * API返回回调
     */
    @Override
    public void onEntityCallback(String action, int status, String msg, Map<String, Object> entity) {
        super.onEntityCallback(action, status, msg, entity);
        // Progress is removed for every action after the base class has handled it; only status 0
        // for the suggestion action counts as success and gets a tip.
        removeProgress();
        //判断分发
        if ("doctoruser_sendSuggestion".equals(action) && status == 0) {
            //建议反馈
            showTip("医生助理已收到您的消息");
        }
    }

    /**
     * It is static so the framework can recreate the fragment without an outer activity instance;
     * its text comes from the HdfBaseInfo singleton that the activity dials.
     */
    public static class LoginSelvotecDialogCallAssistant extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
            View view = getActivity().getLayoutInflater().inflate(R.layout.activity_index_dialog_doc_assisant, null);
            String hdfPhone = HdfBaseInfo.getInstance().getHdfPhone();
            TextView tvConfig = (TextView) view.findViewById(R.id.tv_call_showtip);
            // The label goes on the first line and the number on the second: a phone value "123"
            // gives "客服电话\n123".
            tvConfig.setText("客服电话\n" + hdfPhone);
            dialog.setContentView(view);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            // getDialog() is null when the fragment is not shown as a dialog. Otherwise, after
            // onCreateDialog has built the dialog, its window is widened to the full parent width
            // and sized to its content height.
            if (null != getDialog()) {
                android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.FILL_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setAttributes(params);
            }
        }
    }
}
