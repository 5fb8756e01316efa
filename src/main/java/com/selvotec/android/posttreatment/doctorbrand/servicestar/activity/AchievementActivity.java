/*
 * Opens a screen that shows a fixed layout and records one analytics event when it is built.
 * startActivity is the entry point from any Activity.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class AchievementActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_achievement;
    }

    @Override
    protected void init() {
        // Clears the window background, so only the layout content is drawn behind this screen.
        getWindow().setBackgroundDrawable(null);
        // The event is recorded on each init, not on each resume.
        UmengUtil.umengClick(this, "doctor_achievement");
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AchievementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }
}
