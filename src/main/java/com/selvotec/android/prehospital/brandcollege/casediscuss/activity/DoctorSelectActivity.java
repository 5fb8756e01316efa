/*
 * Hosts DoctorSelectFragment full screen so the user can pick doctors for a case discussion, then
 * returns the fragment's selection to the caller. Callers launch it through
 * startActivityForResult, which packs the school id and any earlier selection into the intent for
 * the fragment to read. The right action-bar button finishes with RESULT_OK and the list from
 * getSelectedDoctorList. Leaving any other way sets no result data.
 */
package com.selvotec.android.prehospital.brandcollege.casediscuss.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.brandcollege.casediscuss.fragment.DoctorSelectFragment;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;

/**
 * 培训班病例讨论：从培训班成员中选择参与讨论的医生。
 * 传入 "school_id" 和已选医生 "selected_doctor_list"；点“确定”后以 RESULT_OK 返回，
 * "selected_doctor_list" 为已选医生（先是传入的，再是新选的）。
 */
public class DoctorSelectActivity extends AbsPreBaseActivity {
    public static final String EXTRA_SCHOOL_ID = "school_id";
    public static final String EXTRA_SELECTED_DOCTOR_LIST = "selected_doctor_list";
    private static final String FRAGMENT_TAG = "DoctorSelectFragment";

    private DoctorSelectFragment mFragment;

    /**
     * A null selection is replaced with an empty ArrayList, so the extra is always present; the
     * list travels as a Serializable extra, so its entries must be serializable.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String schoolId,
                                              ArrayList<CooperationDoctorEntity.DoctorListEntity> selectedDoctors) {
        Intent intent = new Intent(activity, DoctorSelectActivity.class);
        intent.putExtra(EXTRA_SCHOOL_ID, schoolId);
        intent.putExtra(EXTRA_SELECTED_DOCTOR_LIST, selectedDoctors == null
                ? new ArrayList<CooperationDoctorEntity.DoctorListEntity>() : selectedDoctors);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        // NO_LAYOUT: the screen's only content is the fragment placed into android.R.id.content.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择医生";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "确定";
    }

    @Override
    protected void init() {
        // After the activity is recreated, the fragment manager restores the fragment under
        // FRAGMENT_TAG; looking it up first avoids adding a second copy on top of it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new DoctorSelectFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
        // Cached for onActionBarRight, so init must have run before the right button is handled.
        mFragment = (DoctorSelectFragment) fragment;
    }

    @Override
    protected void onActionBarRight(View v) {
        Intent data = new Intent();
        // The result uses the same key as the input extra, so the caller can pass the returned
        // list straight back on the next launch.
        data.putExtra(EXTRA_SELECTED_DOCTOR_LIST, mFragment.getSelectedDoctorList());
        setResult(RESULT_OK, data);
        finish();
    }
}
