/*
 * Activity that inflates the a_fragment_test layout and does no setup of its own in init.
 */
package com.selvotec.android.base.test;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

public class TestFragment extends AbsDoctorActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.a_fragment_test;
    }

    @Override
    protected void init() {
    }
}
