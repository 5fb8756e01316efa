/*
 * Opens a screen with its action bar enabled and titled for the user's joined training classes.
 * The static starter passes a string under the key param, which init does not read; init only
 * binds views and calls an empty setup method.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class MyJoinedSchoolActivity extends AbsPreBaseActivity {
    public static void startActivity(Activity activity, String param) {
        Intent intent = new Intent(activity,
                MyJoinedSchoolActivity.class);
        intent.putExtra("param", param);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_my_joined_school_layout;
    }

    @Override protected void init() {
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
    }

    @Override protected String getActionBarTitle() {
        return "我加入的培训班";
    }

    @Override protected boolean isOpenActionBar() {
        return true;
    }

}
