/*
 * Hosts an ApplyTransferCureFragment declared in its layout and ties the action bar to it. The
 * right (send) button calls the fragment's connect, while the left button and Back both ask for
 * confirmation before closing. Doctor picks returned under SELECT_DOCTOR are handed to the
 * fragment through upDrList. The static starter passes patientCaseId, userId and isHaveFlow as
 * intent extras.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

public class ApplyTransferCureActivity extends AbsPreBaseActivity {
    /**
     * Request code whose OK results carry a selectedDoctor extra.
     */
    public static final int SELECT_DOCTOR = 9;
    ApplyTransferCureFragment fragment;

    SimpleDialog simpleDialog;
    private CooperationDoctorEntity.DoctorListEntity entity;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_applytransfer;
    }

    @Override
    protected void init() {
        // The fragment comes from the layout, so pre_activity_applytransfer must declare it; later
        // calls use it without a null check.
        fragment = (ApplyTransferCureFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_applytransfer);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.pre_drgroup_apply_for_transfer);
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
        onBackPressed();
    }

    /**
     * super is not called, so Back never closes the screen directly. Button 2 finishes the
     * activity, and button 1 only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        simpleDialog = SimpleDialog.getDialog(this).setCotnentText(getString(R.string.pre_drgroup_add_patient_course_dialog_content)).setButton1Text(getString(R.string.pre_drgroup_dialog_cancel)).setButton2Text(getString(R.string.pre_drgroup_dialog_confirm)).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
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
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        // Sending is left entirely to the fragment.
        fragment.connect();
    }

    public static void startApplyTransferCureActivity(Activity activity, final String userId, final String patientCaseId, boolean isHaveFlow) {
        Intent intent = new Intent(activity, ApplyTransferCureActivity.class);
        intent.putExtra("patientCaseId", patientCaseId);
        intent.putExtra("userId", userId);
        intent.putExtra("isHaveFlow", isHaveFlow);
        // Started with plain startActivity, so the caller receives no result.
        activity.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results with request code SELECT_DOCTOR are handled; anything else is ignored.
        // Such a result must carry data with a selectedDoctor extra.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case SELECT_DOCTOR:
                        entity = (CooperationDoctorEntity.DoctorListEntity) data.getSerializableExtra("selectedDoctor");
                        fragment.upDrList(entity);
                }

        }
    }
}
