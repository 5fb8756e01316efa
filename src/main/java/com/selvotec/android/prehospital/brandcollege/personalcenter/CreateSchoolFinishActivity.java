/*
 * Success screen shown after a school is created. init calls closeLeftBack, and onKeyDown swallows
 * the first back-key press. That leaves the right "完成" button as the way on: it opens
 * CourseTrainingHomeActivity for the schoolId put in the intent by
 * startCreateSchoolFinishActivity, then finishes.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;

public class CreateSchoolFinishActivity extends AbsPreBaseActivity{

    @Override
    protected int getLayoutID() {
        return R.layout.pre_createschoolfinishactivity_layout;
    }

    @Override
    protected void init() {
        closeLeftBack();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "创建成功";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "完成";
    }

    @Override
    protected void onActionBarRight(View view) {
        Bundle bundle = getIntent().getExtras();
        // Without extras no home screen is opened, but the activity still finishes.
        if(bundle != null){
            CourseTrainingHomeActivity.startActivity(this, bundle.getString("schoolId"));
        }
        finish();
    }

    public static void  startCreateSchoolFinishActivity(Activity activity, String schoolId){
        Intent intent = new Intent(activity, CreateSchoolFinishActivity.class);
        intent.putExtra("schoolId", schoolId);
        activity.startActivity(intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with repeat count 0 is consumed; repeated back events and all other
        // keys go to the base handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
