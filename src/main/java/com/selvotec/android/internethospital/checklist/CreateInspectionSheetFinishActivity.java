/*
 * Shows the completion screen after a check or inspection sheet has been submitted, with the
 * fragment doing the work. The starter passes the sheet id, the patient info and an origin flag,
 * one of the two constants below. Both the action-bar back button and the device back button route
 * through the fragment's jumpToFlow, which posts events and finishes this activity.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 展示开检查/检验项目成功后页面
 */
public class CreateInspectionSheetFinishActivity extends AbsPreBaseActivity {
    /**
     * Sent as the "fromPage" extra; the fragment treats FROMCHECK as a check sheet and every other
     * value as an inspection sheet.
     */
    public static final int FROMCHECK = 0;
    public static final int FROMINSPCTION = 1;
    private CreateInspectionSheetFinishFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.createinspectionsheetfinishactivity_layout;
    }

    @Override
    protected void init() {
        fragment = (CreateInspectionSheetFinishFragment) getSupportFragmentManager().findFragmentByTag("CreateInspectionSheetFinishFragment");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "完成";
    }

    @Override
    protected void onActionBarLeft(View view) {
        // jumpToFlow finishes the activity before the base class handles the click.
        fragment.jumpToFlow();
        super.onActionBarLeft(view);
    }

    /**
     * 开检查/检验 完成页面
     * @param id 检查/检验id
     * @param patientInfo 患者基本信息，人群信息与临床信息
     * @param finishPage 来源页面，FROMCHECK 或 FROMINSPCTION
     */
    public static void startCreateInspectionSheetFinishActivity(Activity context, String id,CheckListPatientInfo patientInfo,int finishPage) {
        Intent intent = new Intent(context, CreateInspectionSheetFinishActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("patientInfo", patientInfo);
        intent.putExtra("fromPage",finishPage);

        // Started with plain startActivity, so no result returns to the caller.
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called; closing is left to jumpToFlow, which calls finish itself.
        fragment.jumpToFlow();
    }
}
