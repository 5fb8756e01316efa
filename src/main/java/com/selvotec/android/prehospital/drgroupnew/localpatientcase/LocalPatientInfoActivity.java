/*
 * Shows one patient's details through its fragment and opens the case editor from the right
 * action-bar button. The patient id arrives as the patientId intent extra and defaults to -1. An
 * OK result for request 40962 replaces the id and makes the fragment reload that patient. Leaving
 * by back or by the left button returns the current id as an OK result.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patients.EditCaseActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import selvotec.sqlite.doctor.Patient;

public class LocalPatientInfoActivity extends AbsPreBaseActivity{

    private long patientId;
    private LocalPatientInfoFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_drgroup_patient_info_activity;
    }

    @Override
    protected void init() {
        fragment = (LocalPatientInfoFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_patientInfos);
        //获取传入的参数
        patientId = getIntent().getLongExtra("patientId",-1);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "患者信息";
    }

    /**
     * Puts the id in the patientId extra and the flag in the isOwner extra, then starts the
     * activity for a result with the caller's request code.
     */
    public static void startPatientInfosActivityForResult(Activity mActivity, long pid, boolean canEdit, int REQUEST_CODE)
    {
        Intent intent = new Intent(mActivity,LocalPatientInfoActivity.class);
        intent.putExtra("patientId",pid);
        intent.putExtra("isOwner",canEdit);
        mActivity.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    protected Object getActionBarRightValue() {
        return "编辑";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. If the patientId extra is absent it reads as
        // -1, and the fragment then reloads its stored id.
        switch (resultCode){
            case RESULT_OK:
                if(requestCode == 40962){
                    patientId = data.getLongExtra("patientId",-1);
                    fragment.onRefresh(patientId);
                }
                break;
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        Intent intent = new Intent();
        intent.putExtra("patientId", patientId);
        setResult(RESULT_OK, intent);
        super.onActionBarLeft(view);
    }

    /**
     * Back goes through onActionBarLeft with a null view, so the result is set the same way.
     */
    @Override
    public void onBackPressed() {
        onActionBarLeft(null);
    }

    @Override
    protected void onActionBarRight(View view) {
        startEditActivit();
    }

    //转去编辑活动
    public void startEditActivit() {
        // Does nothing until the fragment has loaded a patient. The three resets run on the entity
        // before it is passed on. The third argument is true when getIsPatientCase() is 0, and
        // 3874 is the request code.
        Patient patient = fragment.getPatient();
        if (patient == null) {
            return;
        }
        patient.resetSuggests();
        patient.resetSchedules();
        patient.resetPatientCourses();
        EditCaseActivity.startActivity(patientId, LocalPatientInfoActivity.this, (fragment.getPatient().getIsPatientCase() == 0),patient, 3874);
    }
}
