/*
 * Screen that shows the doctors taking part in a patient case's discussion, with an action bar and
 * a fixed title. Callers open it through the static starter, which checks its input and passes the
 * case id as the "patientCaseId" extra. The layout resource supplies the content, and init does
 * nothing here.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.app.Activity;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class ShareDoctorListActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_share_doctor_list;
    }

    @Override
    protected void init() {
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "参与讨论的医生";
    }

    public static void startShareDoctorListActivity(Activity activity, String patientId) {
        // A null activity or a blank id (null, empty or whitespace only) logs an error and returns
        // without starting the screen.
        if (activity == null || StringUtils.isBlank(patientId)) {
            UtilLog.e("startShareDoctorListActivity:activity or patientId is invalid.");
            return;
        }
        Intent intent = new Intent(activity, ShareDoctorListActivity.class);
        // The key must match the one ShareDoctorListFragment reads in init. The value is stored
        // under "patientCaseId" even though the parameter is called patientId.
        intent.putExtra("patientCaseId", patientId);
        activity.startActivity(intent);
    }
}
