/*
 * Hosts the patient list of one group under an action bar whose title comes from the "groupName"
 * extra and whose right-hand text view acts as the confirm button. The static starters put
 * "groupId", "groupName" and, optionally, "planId" into the intent, and the embedded list fragment
 * reads those same keys, so the key names must stay in step. Confirming hands off to the fragment,
 * which either posts the chosen patient or sends a plan and sets the result.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 选择患者
 */
public class SelectPatientActivity extends AbsPreBaseActivity {
    private String groupName;
    private SelectPatientListFragment selectPatientListFragment;
    /**
     * Public so SelectPatientListFragment can recolor it after a pick; it stays null until
     * getActionBarRightValue runs.
     */
    public TextView mActionBarRightView;

    @Override
    protected int getLayoutID() {
        return R.layout.pha_select_patient_activity;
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

    @Override
    protected Object getActionBarRightValue() {
        // Created grey; the list fragment turns it blue on the first selection, so the color shows
        // whether confirming is possible.
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.color_text_afafaf));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mActionBarRightView.setText("确定");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int padding_2 = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding, padding_2, 0, padding_2);
        return mActionBarRightView;
    }

    @Override
    protected void onActionBarRight(View view) {
        // 只有选中患者后才可确认
        if (selectPatientListFragment.isCanConfirm) {
            selectPatientListFragment.selectPatient();
        }
    }

    @Override
    protected void init() {
        // The fragment is found in the layout rather than created here, so the layout must declare
        // it with this id.
        selectPatientListFragment = (SelectPatientListFragment)getSupportFragmentManager().findFragmentById(R.id.select_patient_list_fragment);
        groupName = getIntent().getStringExtra("groupName");
        setActionBarTitle(groupName);
    }

    public static void startSelectPatientActivity(Activity activity, String groupId, String groupName) {
        Intent intent = new Intent(activity, SelectPatientActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        activity.startActivity(intent);
    }

    /**
     * Starts for a result with the caller's request code, so SelectPatientGroupActivity can close
     * itself when the plan is sent and RESULT_OK comes back.
     */
    public static void startSelectPatientActivityWithPlanId(Activity activity, String groupId, String groupName, String planId, int CodeSendPlan) {
        Intent intent = new Intent(activity, SelectPatientActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("planId", planId);
        activity.startActivityForResult(intent, CodeSendPlan);
    }
}
