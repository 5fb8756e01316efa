/*
 * Shows the "my college" screen from a fixed layout, with the action bar turned on and its title
 * set. init has nothing to do, and startMyCollegeActivity opens the screen with no extras.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class MyCollegeActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.pre_mycollegeactivity_layout;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "我的学院";
    }

    public static void startMyCollegeActivity(Activity context) {
        Intent intent = new Intent(context, MyCollegeActivity.class);
        context.startActivity(intent);
    }
}
