/*
 * Hosts RecommendDoctorFacultyFragment in pre_fragment_doctorfaculty_id under an action bar with a
 * title and a cancel button on the left. The static launchers pass the thread id as the "threadId"
 * extra and slide the screen in from below. Both the back key and the left button close it with
 * the reverse slide.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class RecommendDoctorFacultyActivity extends AbsPreBaseActivity {
    // 医生科室碎片
    RecommendDoctorFacultyFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_recommend_doctorfaculty;
    }

    @Override
    protected void init() {
        // Reuses a fragment already attached to the container, such as one restored by the
        // fragment manager after recreation, and adds a new one only when none is found.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment == null) {
            fragment = (RecommendDoctorFacultyFragment) fm.findFragmentById(R.id.pre_fragment_doctorfaculty_id);
        }
        if (fragment == null) {
            fragment = new RecommendDoctorFacultyFragment();
            transaction.add(R.id.pre_fragment_doctorfaculty_id, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "推荐医生或科室";
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }

    @Override
    protected void onActionBarLeft(View view) {
        super.onActionBarLeft(view);
        this.overridePendingTransition(R.anim.in_from_up,
                R.anim.out_to_down);
    }

    /**
     * Both launchers put the same extra and use the same animation; this one ignores any result,
     * while the other returns a result to the caller under requestCode.
     */
    public static void startRecommendDoctorFacultyActivity(Activity activity, String threadId) {
        Intent intent = new Intent(activity, RecommendDoctorFacultyActivity.class);
        intent.putExtra("threadId", threadId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    public static void startRecommendDoctorFacultyActivity(Activity activity, String threadId, int requestCode) {
        Intent intent = new Intent(activity, RecommendDoctorFacultyActivity.class);
        intent.putExtra("threadId", threadId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back finishes the activity directly with the downward slide instead of the default back
        // handling; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(R.anim.in_from_up,
                    R.anim.out_to_down);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);

        }
        return result;
    }
}
