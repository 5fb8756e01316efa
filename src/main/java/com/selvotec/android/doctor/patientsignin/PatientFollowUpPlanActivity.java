/*
 * Hosts the follow-up plan screen, whose layout holds a PatientFollowUpPlanFragment that init
 * finds by id and keeps. Callers open the screen through the static starters, which put the
 * patient id (and optionally a disease string) into intent extras. The fragment reads the patient
 * id from those extras. A RESULT_OK from any screen opened for a result is passed back to this
 * screen's caller, and the fragment reloads from page 1.
 */
package com.selvotec.android.doctor.patientsignin;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class PatientFollowUpPlanActivity extends AbsPreBaseActivity {

    public static final String PATIENT_ID = "patientId";
    public static final String PATIENT_DESEASE = "desease";
    /**
     * Used by startActivityForResult below; the fragment passes three of the codes below when it
     * opens task screens.
     */
    public static final int REQUEST_CODE_FROM_FLOW = 0xFF07;
    /**
     * 复察复诊请求CODE
     */
    public static final int REQUEST_CODE_FUCHA_FUZHEN = 0xFF11;
    /**
     * 教育任务请求CODE
     */
    public static final int REQUEST_CODE_PATIENT_EDU_TASK = 0xFF12;
    /**
     * 问卷列表请求CODE
     */
    public static final int REQUEST_CODE_QUESTIONAIRE = 0xFF13;
    /**
     * 关怀提醒请求CODE
     */
    public static final int REQUEST_CODE_CARE_TO_REMIND = 0xFF14;

    private PatientFollowUpPlanFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_patient_follow_up_plan;
    }

    @Override
    protected String getActionBarTitle() {
        return "随访记录";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void init() {
        // This lookup must run before any result arrives, because onActivityResult calls onRefresh
        // through this reference.
        fragment = (PatientFollowUpPlanFragment) getSupportFragmentManager().findFragmentById(R.id.patient_follow_up_plan_fragment);
    }

    public static void startActivity(Activity activity, String patientId, String desease) {
        Intent intent = new Intent(activity, PatientFollowUpPlanActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(PATIENT_DESEASE, desease);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String patientId) {
        Intent intent = new Intent(activity, PatientFollowUpPlanActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String patientId) {
        Intent intent = new Intent(activity, PatientFollowUpPlanActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        activity.startActivityForResult(intent, REQUEST_CODE_FROM_FLOW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on. Every request code reaches the default branch, so any
        // successful return marks this screen's own result OK and reloads the list through
        // onRefresh, which checks the network first.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    setResult(RESULT_OK);
                    fragment.onRefresh();
                    break;
            }
        }
    }
}
