/*
 * Learning center screen. It is started through startPersonalCenterActivity, gives the base
 * activity its layout, an action bar and the title, and logs a Umeng click event on every resume.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class PersonalCenterActivity extends AbsPreBaseActivity{

    @Override
    protected int getLayoutID() {
        return R.layout.pre_personalcenteractivity_layout;
    }

    @Override
    protected void init() {
        // Clears the window background, so the inflated layout must paint the whole screen itself.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so returning from another screen logs the
        // event again.
        UmengUtil.umengClick(this,"schometocenter");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "学习中心";
    }

    public static void startPersonalCenterActivity(Activity activity) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        activity.startActivity(intent);
    }
}
