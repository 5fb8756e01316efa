/*
 * Shows a fixed screen from its layout under an action bar titled "正在审核中"; init is empty, so no
 * data or listeners are set up.
 */
package com.selvotec.android.basic.home;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

public class HomeTipActivity extends AbsDoctorActivity {
    @Override protected int getLayoutID() {
        return R.layout.bas_activity_home_tip;
    }

    @Override protected void init() {

    }

    @Override protected boolean isOpenActionBar() {
        return true;
    }

    @Override protected String getActionBarTitle() {
        return "正在审核中";
    }

}
