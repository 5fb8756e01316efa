/*
 * Hosts the application list with pending and reviewed tabs. Its layout supplies the content, and
 * the two starters set the intent extras that ApprovalFragment reads.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 基层中心-我的-品牌学院我的培训班-申请列表
 *
 */

public class ApprovalActivity extends AbsPreBaseActivity {


    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_college_approval_layout;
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
        return "申请列表";
    }

    /**
     * Starts without a "tabIndex" extra, so ApprovalFragment falls back to tab 0.
     */
    public static void startActivity(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, ApprovalActivity.class);
        intent.putExtra("schoolId", schoolId);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String schoolId, String tabIndex, String applyId) {
        Intent intent = new Intent(activity, ApprovalActivity.class);
        intent.putExtra("schoolId", schoolId);
        // Stored as an int: "1" gives 1, the reviewed tab, and any other value, including null,
        // gives 0. "applyId" is passed along as a string extra.
        intent.putExtra("tabIndex", "1".equals(tabIndex) ? 1 : 0);
        intent.putExtra("applyId", applyId);
        activity.startActivity(intent);
    }

}
