/*
 * Hosts RemindDoctorListFragment full screen so the user can choose which class members to remind,
 * then hands the chosen list back. startActivityForResult packs the school id, the caller's role,
 * the earlier selection and the remind-all flag into the intent for the fragment. init attaches
 * the fragment only once, even across recreation. The right action button returns
 * getSelectedDoctorList with RESULT_OK and closes the screen; going back returns no data.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.brandcollege.communication.fragment.RemindDoctorListFragment;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;

/**
 * 发布课程/讨论时选择“提醒谁看”的医生。
 * 传入 "school_id"、"role"、已选医生 "selected_doctor_list" 和 "is_remind_all"；点“确定”后以 RESULT_OK
 * 返回 "selected_doctor_list"（选中全部成员时另含一个 doctorId 为空的“提醒全部”项）。
 */
public class RemindDoctorListActivity extends AbsPreBaseActivity {
    public static final String EXTRA_SCHOOL_ID = "school_id";
    public static final String EXTRA_ROLE = "role";
    public static final String EXTRA_SELECTED_DOCTOR_LIST = "selected_doctor_list";
    /**
     * A boolean extra that tells the fragment whether the earlier choice was everyone rather than
     * a list of named doctors.
     */
    public static final String EXTRA_IS_REMIND_ALL = "is_remind_all";
    private static final String FRAGMENT_TAG = "RemindDoctorListFragment";

    private RemindDoctorListFragment mFragment;

    /**
     * A null selection becomes an empty ArrayList so the fragment always finds the extra; role is
     * passed through unchanged and may be null.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String schoolId, String role,
                                              ArrayList<CooperationDoctorEntity.DoctorListEntity> selectedDoctors,
                                              boolean isRemindAll) {
        Intent intent = new Intent(activity, RemindDoctorListActivity.class);
        intent.putExtra(EXTRA_SCHOOL_ID, schoolId);
        intent.putExtra(EXTRA_ROLE, role);
        intent.putExtra(EXTRA_SELECTED_DOCTOR_LIST, selectedDoctors == null
                ? new ArrayList<CooperationDoctorEntity.DoctorListEntity>() : selectedDoctors);
        intent.putExtra(EXTRA_IS_REMIND_ALL, isRemindAll);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        // NO_LAYOUT: the fragment added to android.R.id.content is the whole screen.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "提醒谁看";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "确定";
    }

    @Override
    protected void init() {
        // Reuses a fragment that was restored after recreation instead of adding a second one over
        // it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RemindDoctorListFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
        // Cached for onActionBarRight, so init must run before that handler can read the
        // selection.
        mFragment = (RemindDoctorListFragment) fragment;
    }

    @Override
    protected void onActionBarRight(View v) {
        Intent data = new Intent();
        // The fragment's list goes back under the input key, so the caller can feed it unchanged
        // into the next launch.
        data.putExtra(EXTRA_SELECTED_DOCTOR_LIST, mFragment.getSelectedDoctorList());
        setResult(RESULT_OK, data);
        finish();
    }
}
