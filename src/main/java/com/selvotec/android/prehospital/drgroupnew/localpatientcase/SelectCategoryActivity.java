/*
 * Activity titled "备注分类" that hosts the course category picker. Callers start it with
 * startActivityForResult, passing the currently chosen category. The picker's list reads that
 * value from this activity's intent to preselect a row, and then finishes the activity with the
 * chosen name as the result.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class SelectCategoryActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.pre_drgroup_select_patient_course_category_activity;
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
        return "备注分类";
    }

    /**
     * The "defaultCategory" extra key must match the one SelectCategoryFragment reads. The result
     * arrives with result code 18 and the extra "categoryName".
     */
    public static void startActivityForResult(Activity activity, int requestCode, String defaultCategory){

        Intent intent = new Intent(activity,SelectCategoryActivity.class);
        intent.putExtra("defaultCategory", defaultCategory);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onActionBarLeft(View v) {
        super.onActionBarLeft(v);
    }
}
