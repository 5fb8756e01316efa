/*
 * Hosts the surgery card form fragment and guards against losing input the user has typed. The
 * action bar back button and the hardware back key both ask the fragment whether anything was
 * entered. If something was, a confirmation dialog is shown instead of closing; otherwise the
 * activity closes as usual. startEmitSurgeryActivity passes the patient info and clinic id as
 * extras, and each touch-down hands the focused view to KeyboardUtils.
 */
package com.selvotec.android.posttreatment.surgeryorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.posttreatment.surgeryorder.fragment.EmitSurgeryCardFragment;
import com.selvotec.android.posttreatment.widget.StandardDialog;
import com.support.v7a.appcompat.utils.keyboard.KeyboardUtils;

/**
 * 开手术卡页面
 */
public class EmitSurgeryCardActivity extends AbsBaseActivity {
    EmitSurgeryCardFragment fragment;
    /**
     * Created on the first prompt and reused afterwards; its texts and listener are set again each
     * time it is shown.
     */
    StandardDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_emit_surgery_layout;
    }

    @Override
    protected void init() {
        fragment = (EmitSurgeryCardFragment) getSupportFragmentManager().findFragmentById(R.id.emiti_surgerycard_fragment);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.surgeryorder_emiti_surgery_card);
    }

    //点击空白处关系输入框
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            KeyboardUtils.tochHideKeybord(v, ev, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    // 启动方法
    public static void startEmitSurgeryActivity(Activity mcontext, CheckListPatientInfo patientInfo, String clinicId) {
        Intent intent = new Intent(mcontext, EmitSurgeryCardActivity.class);
        intent.putExtra("patientInfo", patientInfo);
        intent.putExtra("clinicId", clinicId);
        mcontext.startActivity(intent);
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The fragment's checkIsInput decides whether leaving needs confirmation.
        if (fragment.checkIsInput()) {
            showIncreaseHospitalDialog();
        } else {
            finish();
        }
    }

    private void showIncreaseHospitalDialog() {
        if (dialog == null) {
            dialog = new StandardDialog(this);
        }
        // The left button ("give up") discards the input and closes the page; the right button
        // ("cancel") only dismisses the dialog and keeps the form.
        dialog.setLeftAndRightButtonText("放弃", "取消");
        dialog.setTitleIsShow(false);
        dialog.setTitleAndMsg("", "是否放弃刚才填写的内容？");
        dialog.setButtonClickListenter(new StandardDialog.ICustomDialogClickListenter() {
            @Override
            public void cuctomDialogLeftClick(View v) {
                EmitSurgeryCardActivity.this.finish();
                dialog.dismissDialog();
            }

            @Override
            public void cuctomDialogRightClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the back key with entered data is handled here, and returning true stops the
        // default back handling; every other key, or back with an empty form, goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.checkIsInput()) {
            showIncreaseHospitalDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
