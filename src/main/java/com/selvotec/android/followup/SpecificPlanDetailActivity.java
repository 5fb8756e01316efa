/*
 * Activity that hosts the plan detail fragment declared in its layout under plan_detail_fragment,
 * with an action bar titled for follow-up plan details. startActivity is the entry point: it opens
 * this activity with the plan id and patient id stored as extras under the two key constants. init
 * binds views and keeps a reference to the fragment.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class SpecificPlanDetailActivity extends AbsPreBaseActivity {

    /**
     * Intent extra key under which startActivity stores the plan id.
     */
    public static final String FOLLOW_UP_PLAN_ID = "followUpPlanId";

    public static final String PATIENT_ID = "patientId";

    SpecificPlanDetailFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.followup_activity_specific_plan_detail;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        fragment = (SpecificPlanDetailFragment) getSupportFragmentManager().findFragmentById(
                R.id.plan_detail_fragment);
    }

    @Override
    protected String getActionBarTitle() {
        return "随访计划详情";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * Either id may be null; it is stored as given.
     */
    public static void startActivity(Activity activity, String planId, String patientId) {
        Intent intent = new Intent(activity, SpecificPlanDetailActivity.class);
        intent.putExtra(FOLLOW_UP_PLAN_ID, planId);
        intent.putExtra(PATIENT_ID, patientId);
        activity.startActivity(intent);
    }

}
