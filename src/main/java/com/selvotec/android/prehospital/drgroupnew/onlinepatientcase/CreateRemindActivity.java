/*
 * Hosts CreateRemindFragment for creating a reminder on a patient case, with an action bar showing
 * a title, a left cancel button and a right save button. Save hands off to the fragment's connect.
 * Cancel and back both ask for confirmation before finishing. startCreateRemindActivity launches
 * it with patientCaseId and patientName extras.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

/**
 * Description: 创建提醒
 */
public class CreateRemindActivity extends AbsPreBaseActivity {
    CreateRemindFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_createremind;
    }

    @Override
    protected void init() {
        // The fragment is declared in the layout and looked up by id, so init must run after the
        // layout is set.
        fragment = (CreateRemindFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_createremind);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "事项提醒";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "保存";
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }

    @Override
    protected void onActionBarLeft(View v) {
        onBackPressed();
    }
    SimpleDialog simpleDialog;
    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the screen directly; only the confirm button
        // calls finish. Each press builds a new dialog.
        simpleDialog=SimpleDialog.getDialog(this)
                .setCotnentText(getString(R.string.pre_drgroup_add_patient_course_dialog_content))
                .setButton1Text(getString(R.string.pre_drgroup_dialog_cancel))
                .setButton2Text(getString(R.string.pre_drgroup_dialog_confirm))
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
    protected void onActionBarRight(View v) {
        super.onActionBarRight(v);
        // Saving is delegated entirely to the fragment.
        fragment.connect();
    }

    public static void startCreateRemindActivity(Activity activity, String patientCaseId, String patientName) {
        Intent intent = new Intent(activity, CreateRemindActivity.class);
        intent.putExtra("patientCaseId", patientCaseId);
        intent.putExtra("patientName", patientName);
        activity.startActivity(intent);
    }

}
