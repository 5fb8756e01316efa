/*
 * Screen that shows the pre_activity_doctor_map layout under an action bar with a fixed title;
 * callers open it through startActivity, and the overrides below supply the layout id, setup,
 * action bar switch and title to the base activity.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class DoctorMapActivity extends AbsPreBaseActivity {


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DoctorMapActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_doctor_map;
    }

    @Override
    protected void init() {
        // Removing the window background leaves the layout's own backgrounds as the only thing
        // drawn behind the content.
        getWindow().setBackgroundDrawable(null);

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "医生合作网络";
    }
}
