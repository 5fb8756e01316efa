/*
 * Shows the under-review screen after an application, with the title-bar back arrow hidden. The
 * next button opens HomeActivity, sets RESULT_OK for a caller that started this screen for a
 * result, and finishes. onCall dials the support number from HdfBaseInfo.
 */
package com.selvotec.android.doctor.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.PhoneUtil;
import com.android.comm.utils.TextUtil;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.entity.HdfBaseInfo;

/**
 * 注册成功
 */
@SuppressLint("NewApi")
public class DoctorApplySuccessActivity extends ProfileLogicActivity {

    /**
     * Never assigned in this class, so onCancel dereferences a null field unless
     * something else sets it; onCall skips dismissing it while null.
     */
    private LoginActivity.LoginSelvotecDialogCallAssistant selvotecDialogCallAssistant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_doctor_apply_success);
            //隐藏标题栏左面的箭头
            findViewById(R.id.new_layout_for_back_arrow).setVisibility(View.GONE);
            TextView tv = (TextView) findViewById(R.id.tv_tip);
            // This colors a fixed character range of the tip text orange, so editing the string
            // resource can shift which words get highlighted.
            TextUtil.setHeighLightTextView(tv, 8, 13, getResources().getColor(R.color.orange_ff8c28));
        }
    }

    @Override
    protected String onInitTitle() {
        return getString(R.string.auditing);
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        ViewAnimator vanim_play_item = (ViewAnimator) findViewById(R.id.vanim_play_item);
        // Child 0 of the shared layout's animator belongs to this screen;
        // DoctorApplyExamineActivity shows child 1 of the same layout.
        vanim_play_item.setDisplayedChild(0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                goNext();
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
        // Runs after the dial request; the dialog is only dismissed when it has been assigned.
        if (selvotecDialogCallAssistant != null) {
            selvotecDialogCallAssistant.dismiss();
        }
    }

    private void goNext() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // setResult must run before finish() for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
