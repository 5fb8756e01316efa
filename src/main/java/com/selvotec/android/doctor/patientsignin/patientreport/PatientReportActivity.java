/*
 * Hosts PatientReportFragment for the patient report screen and forwards activity-level events to
 * it. Group choices come back through onActivityResult and go to the fragment. Key presses and
 * touches check the fragment's isShowMesDialog flag to close its message state or hide the
 * keyboard before normal handling.
 */
package com.selvotec.android.doctor.patientsignin.patientreport;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报到患者界面
 */
public class PatientReportActivity extends AbsPreBaseActivity {

    private PatientReportFragment mFragment;


    public static void startActivity(Activity activity, String patientSigninId) {
        Intent intent = new Intent(activity, PatientReportActivity.class);
        intent.putExtra("patientSigninId", patientSigninId);
        activity.startActivity(intent);
    }

    /**
     * Same as the one-argument overload, plus a patientId extra.
     */
    public static void startActivity(Activity activity, String patientSigninId, String patientId) {
        Intent intent = new Intent(activity, PatientReportActivity.class);
        intent.putExtra("patientSigninId", patientSigninId);
        intent.putExtra("patientId", patientId);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 40965 carries group data: the chosen group ids as a serialized list and
        // their names as a string list.
        if (40965 == resultCode) {
            List<Long> list = (List<Long>) data.getSerializableExtra("groupId");
            ArrayList<String> Namelist = data.getStringArrayListExtra("group_name");
            mFragment.setGroupsNameUI(Namelist);
            // The names are shown and isFromRusult is set before onGroupChanged receives the ids.
            mFragment.isFromRusult = true;
            mFragment.onGroupChanged(list);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_patient_report;
    }

    @Override
    protected void init() {
        // The fragment is declared in the layout and found here by id; every other method relies
        // on mFragment being set.
        mFragment = (PatientReportFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_patient_report);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "报到患者";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // While the fragment's message state is shown, any key restores the bottom button, hides
        // noFlowResponse and consumes the event, so back does not leave the screen.
        if (mFragment.isShowMesDialog) {
            mFragment.bottomBtn.setVisibility(View.VISIBLE);
            mFragment.noFlowResponse.setVisibility(View.GONE);
            mFragment.isShowMesDialog = false;
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }

    @Override
    protected void onActionBarLeft(View view) {
        super.onActionBarLeft(view);
        mFragment.hideInputMethod(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();
            // A press above the fragment's edit-box y position hides the keyboard; the event is
            // still dispatched normally afterwards.
            if (mFragment.isShowMesDialog && ev.getY() < mFragment.getEtLocation()) {
                //隐藏编辑框
                KeyBoardManager.hide(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
