/*
 * Hosts the college dynamic screen: the layout resource supplies the content, init clears the
 * window background, and the base class shows an action bar with the fixed title.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 学院动态
 *
 */
public class CollegeDynamicActivity extends AbsPreBaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.tz_activity_college_dynamic_layout;
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "学院动态";
    }
}
