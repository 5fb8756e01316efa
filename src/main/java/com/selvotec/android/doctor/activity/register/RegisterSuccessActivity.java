/*
 * Landing screen shown after registration. On creation it sends the push client id for the new
 * user to the server, sets the layout and at once opens a dialog saying identity details are still
 * required. The dialog's confirm button and the btn_next button both lead to goNext. goNext
 * forwards the current intent and its extras to DoctorApplyActivity, reports RESULT_OK to the
 * caller and closes this screen.
 */
package com.selvotec.android.doctor.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.CustomDialog;
import com.selvotec.android.doctor.activity.me.PushCid2Server;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

@SuppressLint("NewApi")
public class RegisterSuccessActivity extends ProfileLogicActivity {

    private static final int REQUEST_CODE_DOCTOR_APPLY = 0xff03;
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "userId" extra from the starting intent is the only input needed for the push
        // registration.
        String userId = getIntent().getStringExtra("userId");
        PushCid2Server.pushCid2Server(this, userId);
        setChildContentView(R.layout.activity_register_success);
        // The prompt opens on every onCreate, so a recreated activity shows it again.
        displayDialog();
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
    }

    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_next:
                goNext();
                break;

            default:
                break;
        }
    }

    @Override
    protected String onInitTitle() {
        return "注册成功";
    }

    private void goNext() {
        // The incoming intent object is reused, so every extra that reached this screen travels on
        // to DoctorApplyActivity.
        Intent intent = getIntent();
        intent.setClass(this, DoctorApplyActivity.class);
        // Adds, or overwrites, the "userMobile" extra with this fixed string.
        intent.putExtra("userMobile", "youzhi");
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);//进入资料填写页面
        // RESULT_OK is set before finish so the screen that opened this one receives it.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void displayDialog() {
        // The dialog is built once per activity and reused if displayDialog runs again.
        if (dialog == null) {
            dialog = new CustomDialog(this);
        }
        dialog.setLeftAndRightButtonText("取消", "确定");
        dialog.setTitleAndMsg("提示", "注册完成，需继续填写身份信息后，账号才能使用");
        dialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {

            @Override
            public void cuctomDialogRightClick(View v) {
                // Confirm moves on first; goNext already calls finish, and the dialog is dismissed
                // afterwards.
                goNext();
                dialog.dismissDialog();
            }

            @Override
            public void cuctomDialogLeftClick(View v) {
                // Cancel only closes the prompt, so the user stays on this screen and can still
                // press btn_next.
                dialog.dismissDialog();
            }
        });

        dialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the doctor-apply request reports success, this screen passes RESULT_OK upward and
        // closes.
        if (requestCode == REQUEST_CODE_DOCTOR_APPLY && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
