/*
 * Screen that lists all lectures of a school under a fixed action-bar title. Its static starters
 * put the school id and an optional lecture id into the intent as "schoolId" and "lectureId", the
 * same keys LectureFragment reads from its host activity's intent.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class LectureActivity extends AbsPreBaseActivity {


    /**
     * Passes a null lecture id, so LectureFragment has no lecture to scroll to.
     */
    public static void startActivity(Activity activity, String schoolId) {
        startActivity(activity, schoolId, null);
    }

    public static void startActivity(Activity activity, String schoolId, String lectureId) {
        Intent intent = new Intent(activity, LectureActivity.class);
        intent.putExtra("schoolId", schoolId);
        // A null lectureId is still stored, so the fragment reads back null.
        intent.putExtra("lectureId", lectureId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_lecture_layout;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        initView();
    }


    private void initView() {
    }
    @Override
    protected String getActionBarTitle(){
        return "全部讲座";
    }
    @Override
    protected boolean isOpenActionBar(){
        return true;
    }
}
