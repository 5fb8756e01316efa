/*
 * Activity that shows the pre_test layout under an action bar titled 医生合作 ("doctor cooperation");
 * init does nothing, so the screen has no behavior beyond its layout.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class DoctorWithTeamActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.pre_test;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }


    @Override
    protected String getActionBarTitle() {
        return "医生合作";
    }

    @Override
    protected void init() {
    }
}
