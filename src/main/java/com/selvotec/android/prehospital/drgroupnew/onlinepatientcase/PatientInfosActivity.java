/*
 * Hosts the patient information fragment declared in its layout and, for the case owner, offers an
 * edit action in the action bar. startPatientInfosActivity passes the patientCaseId and isOwner
 * extras that init and getActionBarRightValue read back. The edit action hands the fragment's
 * current patient infos and group list to EditCaseActivity.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patients.EditCaseActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import selvotec.sqlite.doctor.Patient;

public class PatientInfosActivity extends AbsPreBaseActivity {

    private PatientInfosFragment patientInfosFragment;
    private LinearLayout fragmentLayout;
    private Patient patient;
    private String patientId;
    private boolean isOwner;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_patient_infos;
    }

    @Override
    protected void init() {
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        // The fragment is looked up by id in the inflated layout, so the layout must declare it;
        // onActionBarRight relies on it for the data to edit.
        patientInfosFragment = (PatientInfosFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_patientInfos);
        fragmentLayout = (LinearLayout) this.findViewById(R.id.fragment_layout);
        patientId = getIntent().getStringExtra("patientCaseId");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "患者信息";
    }

    public static void startPatientInfosActivity(Activity activity, String patientCaseId,boolean isOwner) {
        Intent intent = new Intent(activity, PatientInfosActivity.class);
        intent.putExtra("patientCaseId", patientCaseId);
        intent.putExtra("isOwner", isOwner);
        activity.startActivity(intent);
    }

    @Override
    protected Object getActionBarRightValue() {
        //只有自己的会诊信息才可以编辑
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        return isOwner ? "编辑" : null;
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        // patientId holds the patientCaseId extra and is passed along with the owner flag and the
        // fragment's group list.
        EditCaseActivity.startActivity(patientId, this, false, patientInfosFragment.getPatientInfos(), true, isOwner, patientInfosFragment.getPatientGroupList());
    }
}
