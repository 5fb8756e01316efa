package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

/**
 * Shows a screen with the action bar enabled, a fixed title string and the biz_activity_setting
 * layout; init adds no behaviour, so the screen holds only what that layout declares.
 */
public class SettingActivity extends AbsDoctorActivity {

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "品质预约设置";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_setting;
    }

    @Override
    protected void init() {

    }

    /**
     * Launch helper that starts this screen from the given activity with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }
}
