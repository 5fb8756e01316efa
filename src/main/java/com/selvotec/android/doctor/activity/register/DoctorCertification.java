/*
 * Shows certification details, with the help line's text rendered from HTML in a string resource.
 * The next button only closes the screen, and the help button shows LoginActivity's call dialog.
 * onCall dials the support number from HdfBaseInfo and then dismisses that dialog, while onCancel
 * dismisses it without calling; both handlers use the dialog stored by the help click.
 */
package com.selvotec.android.doctor.activity.register;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.PhoneUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.entity.HdfBaseInfo;

/**
 * 认证详情
 */
public class DoctorCertification extends ProfileActivity {
    private LoginActivity.LoginSelvotecDialogCallAssistant selvotecDialogCallAssistant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_doctor_certification);
            TextView tvHelpDoctor = (TextView) findViewById(R.id.btn_help_doctor);
            // Html.fromHtml lets the string resource carry markup inside the help text.
            tvHelpDoctor.setText(Html.fromHtml(getString(R.string.question_contact_us)));
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                finish();
                break;
            case R.id.btn_help_doctor:
                // Each tap creates a fresh dialog, and the field keeps only the latest one.
                selvotecDialogCallAssistant = new LoginActivity.LoginSelvotecDialogCallAssistant();
                selvotecDialogCallAssistant.show(getSupportFragmentManager(), "");
                break;
        }
    }

    public void onCancel(View v) {
        switch (v.getId()) {
            case R.id.tv_call_cancel:
                selvotecDialogCallAssistant.dismiss();
                break;
        }
    }

    /**
     * 拨打客服电话
     */
    public void onCall(View v) {
        String telNum = HdfBaseInfo.getInstance().getHdfPhone();
        PhoneUtil.callPhone(this, telNum);
        // The dialog is dismissed after the dial request has been sent.
        selvotecDialogCallAssistant.dismiss();
    }

    @Override
    protected String onInitTitle() {
        return "认证详情";
    }
}
