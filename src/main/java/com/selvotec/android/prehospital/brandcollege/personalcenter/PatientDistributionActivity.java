/*
 * Hosts the patient distribution screen. startActivity launches it with a plain intent, and the
 * overrides give the base activity its layout, an action bar and the title.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class PatientDistributionActivity extends AbsPreBaseActivity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PatientDistributionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_patientdistribution_layout;
    }

    @Override
    protected void init() {
        // Binds ButterKnife-annotated views on this activity, although this class declares none.
        ButterKnife.inject(this);
    }

    @Override
    protected String getActionBarTitle() {
        return "我的患者分布";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }
}
