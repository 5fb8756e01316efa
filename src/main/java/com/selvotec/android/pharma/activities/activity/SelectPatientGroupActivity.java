/*
 * Shows the patient-group list, which the layout supplies, as the first step of choosing a
 * patient. The screen closes itself when the patient screen it launched with CODE_SEND_PLAN
 * returns RESULT_OK.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class SelectPatientGroupActivity extends AbsBaseActivity {
    /**
     * SelectPatientGroupListFragment passes this request code when a plan id is present, and
     * onActivityResult matches on it.
     */
    public static final int CODE_SEND_PLAN = 1;
    @Override
    protected int getLayoutID() {
        return R.layout.pha_select_patient_group_activity;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择患者";
    }

    @Override
    protected void onActionBarLeft(View view) {
        finish();
    }

    public static void startSelectPatientGroupActivity(Activity activity) {
        Intent intent = new Intent(activity, SelectPatientGroupActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (CODE_SEND_PLAN == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }

    /**
     * Started with startActivity, not for a result. SelectPatientGroupListFragment reads the
     * "planId" extra to choose the plan-sending path.
     */
    public static void startSelectPatientGroupActivityWithPlanId(Activity activity, String planId) {
        Intent intent = new Intent(activity, SelectPatientGroupActivity.class);
        intent.putExtra("planId", planId);
        activity.startActivity(intent);
    }
}
