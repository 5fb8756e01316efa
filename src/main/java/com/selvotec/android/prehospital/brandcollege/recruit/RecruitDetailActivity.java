/*
 * Hosts the recruitment detail screen: its static starter puts the school and recruitment ids into
 * the launching intent, and the screen itself only supplies the layout, an action bar with a fixed
 * title and a window setup step.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * Description: 招募详情
 */
public class RecruitDetailActivity extends AbsPreBaseActivity {


    public static void startActivity(Activity context, String schoolId, String recruitId) {
        Intent intent = new Intent(context, RecruitDetailActivity.class);
        intent.putExtra(RecruitDetailFragment.RECRUIT_ID, recruitId);
        intent.putExtra("schoolId", schoolId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_recruitdetail_layout;
    }

    @Override
    protected void init() {
        // Drops the window background so only the layout's own views are drawn beneath the
        // content.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected String getActionBarTitle() {
        return "招募详情";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

}
