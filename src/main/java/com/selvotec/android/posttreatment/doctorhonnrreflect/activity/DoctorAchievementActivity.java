/*
 * Hosts the doctor hall screen: it inflates ptt_activity_doctor_achievement and records a Umeng
 * click event named doctor_achievement on init. It also tells the base activity to open the action
 * bar and to hide it. startActivity launches the screen from any activity with a plain explicit
 * intent.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

/**
 * Function: 医生大厅
 */
public class DoctorAchievementActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_doctor_achievement;
    }

    @Override
    protected void init() {
        // The event is logged on every init, so each time the screen is created counts as one
        // click.
        UmengUtil.umengClick(this, "doctor_achievement");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    /**
     * 启动-医生大厅
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DoctorAchievementActivity.class);
        activity.startActivity(intent);
    }
}
