/*
 * Hosts the recruitment list fragment under an action bar titled for all recruitments. The action
 * bar's right action opens the publish screen for the current school. The view with id button2
 * starts hidden, and only initSubmitCruit shows it, for an administrator.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * Description:列表
 */
public class RecruitListActivity extends AbsPreBaseActivity {
    RecruitListFragment fragment;
    public static final String SCHOOL_ID = "schoolId";
    public static final String RECRUITID = "recruitId";
    private String schoolId;

    public static void startActivity(Activity context, String schoolId, String recruidId) {
        Intent intent = new Intent(context, RecruitListActivity.class);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra(RECRUITID, recruidId);
        context.startActivity(intent);
    }

    /**
     * Reruns init when the activity is reused, which hides the button2 view again until
     * initSubmitCruit is called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_recruitlist_layout;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        findViewById(android.R.id.button2).setVisibility(View.GONE);
        initView();
        // Read after the views are set up; onActionBarRight passes this id to the publish screen.
        schoolId = getIntent().getStringExtra(SCHOOL_ID);
    }

    public void initSubmitCruit(String isAdmin) {
        // Only the exact string "1" counts as administrator; "0", null or anything else hides the
        // button.
        if ("1".equals(isAdmin)) {//	字段 是否是管理员 0否１是
            findViewById(android.R.id.button2).setVisibility(View.VISIBLE);
        } else {
            findViewById(android.R.id.button2).setVisibility(View.GONE);
        }
    }

    private void initView() {
        fragment = (RecruitListFragment) getSupportFragmentManager().findFragmentById(
                R.id.pre_fragment_recruitlist_layout);
    }


    @Override
    protected String getActionBarTitle() {
        return "全部招募";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "发布招募";
    }

    @Override
    protected void onActionBarRight(View rightButton) {
        super.onActionBarRight(rightButton);
        RecruitmentActivity.startActivity(this, schoolId);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

}
