/*
 * Shows the invite-cure fragment under an action bar whose left button reads cancel and whose
 * right button reads send. The system back key and the left button both lead to the same
 * confirmation dialog. Only that dialog's confirm button finishes the activity; its cancel button
 * just closes the dialog. The right button runs the base handling and then shows a long toast with
 * a doctor-selection tip.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

public class LocalInviteCureActivity extends AbsPreBaseActivity {
    LocalInviteCureFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.pre__drgroup_patient_local_invite_cure_activity;
    }

    @Override
    protected void init() {
        // The fragment is looked up by its id in this activity's layout, so it must already be
        // present once the layout is set. The field is not read again in this class.
        fragment = (LocalInviteCureFragment) getSupportFragmentManager().findFragmentById(R.id.local_fragment_invitecure);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.pre_drgroup_invite_cure_title);
    }

    SimpleDialog simpleDialog;

    /**
     * Back is overridden without calling super, so it never closes the screen directly. The dialog
     * is kept in a field so the button listener can dismiss it.
     */
    @Override
    public void onBackPressed() {
        simpleDialog = SimpleDialog.getDialog(this).setCotnentText(getString(R.string.pre_drgroup_add_patient_course_dialog_content)).
                setButton1Text(getString(R.string.pre_drgroup_dialog_cancel)).setButton2Text(getString(R.string.pre_drgroup_dialog_confirm))
                .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        simpleDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        finish();
                    }
                });
        simpleDialog.showDialog();
    }

    @Override
    protected Object getActionBarRightValue() {
        return getString(R.string.pre_drgroup_send);
    }

    @Override
    protected String getActionBarLeftTitle() {
        return getString(R.string.pre_drgroup_cancel);
    }

    @Override
    protected void onActionBarLeft(View view) {
        // 隐藏键盘
        View v = getWindow().peekDecorView();
        if (null != v) {
            if (v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // Closing the keyboard first keeps it from covering the confirmation dialog that back
        // raises.
        onBackPressed();
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        ToastUtil.longShow(getString(R.string.pre_drgroup_select_doctor_tips));
    }

    public static void startActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, LocalInviteCureActivity.class);
        mActivity.startActivity(intent);
    }
}
