/*
 * Hosts the single-choice doctor picker. The fragment in its layout loads the doctors for the
 * patient case and returns the chosen one as the activity result.
 */
package com.selvotec.android.prehospital.drgroupnew.suggestion;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class CooperateDocListActivity extends AbsPreBaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_cooperate_case_doclist;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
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
    protected String getActionBarLeftTitle() {
        return "取消";
    }


    /**
     * The current doctor, if any, is passed under "doc" so the list can mark it. When doc is null
     * the extra is left out and no row is marked. The result comes back with request code 0.
     */
    public static void startCooperateDocListActivity(Activity activity, String patientCaseId, AtDataEntity.ContentEntity.DoctorListEntity doc) {
        Intent intent = new Intent(activity, CooperateDocListActivity.class);
        intent.putExtra("patientCaseId",patientCaseId);
        if (doc != null)
            intent.putExtra("doc", doc);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Puts the same extras as above on the intent, but routes the result to the given fragment.
     */
    public static void startCooperateDocListActivityForFragment(Fragment fragment,String patientCaseId,AtDataEntity.ContentEntity.DoctorListEntity doc){
        Intent intent = new Intent(fragment.getActivity(), CooperateDocListActivity.class);
        intent.putExtra("patientCaseId",patientCaseId);
        if (doc != null)
            intent.putExtra("doc", doc);
        fragment.getActivity().startActivityFromFragment(fragment,intent,0);
    }

}
