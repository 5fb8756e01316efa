/*
 * Shows the recommended training class screen, opened through startActivity from any Activity.
 * init injects views with ButterKnife, and the action bar shows a title from resources plus a
 * right-hand all label.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 推荐的培训班列表
 */
public class CommendTrainingClassListActivity extends AbsPreBaseActivity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CommendTrainingClassListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_commendtrainingclasslist_layout;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {

    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.college_recommend_cooperation_center);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected Object getActionBarRightValue() {
        // Tapping this label calls onActionBarRight, which opens the full training class list.
        return "全部";
    }

    @Override
    protected void onActionBarRight(View v) {
        TrainingClassActivity.startActivity(this);
    }
}
