/*
 * Opens the cooperation-centre screen with an action bar and a fixed title, and looks up its
 * MySchoolFragment by tag when set up.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

//我的合作中心activity
public class MySchoolActivity extends AbsPreBaseActivity {

    MySchoolFragment mySchoolFragment;
    boolean isRightClick;


    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_college_my_school_layout;
    }

    @Override
    protected void init() {
        // findFragmentByTag returns null when no fragment with that tag has been added; the cast
        // then leaves the field null.
        mySchoolFragment = (MySchoolFragment) getSupportFragmentManager().findFragmentByTag("MySchoolFragment");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.college_my_cooperation_center);
    }

    /**
     * Starts the screen from the given activity with no extras.
     */
    public static void startMySchoolActivity(Activity activity){
        Intent intent = new Intent(activity, MySchoolActivity.class);
        activity.startActivity(intent);
    }
}
