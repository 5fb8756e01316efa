package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class SelectCourseTypeActivity extends AbsPreBaseActivity {

    SelectCourseTypeFragment fragment;

    public static void startActivity(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, SelectCourseTypeActivity.class);
        intent.putExtra("schoolId", schoolId);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String schoolId, int requestCode) {
        Intent intent = new Intent(activity, SelectCourseTypeActivity.class);
        intent.putExtra("schoolId", schoolId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_select_course_type_layout;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        fragment = (SelectCourseTypeFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_select_course_type_layout);
    }

    @Override
    protected String getActionBarTitle() {
        return "选择课程类型";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }
}
