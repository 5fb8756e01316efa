/*
 * Hosts the follow-up plan screen. The base activity receives the layout id, a flag that turns the
 * action bar on and a title string, and init adds nothing further. The static starter is the entry
 * point. It refuses a null activity or a blank patientId by logging an error. Otherwise it passes
 * the id as the "patientId" extra, which the list fragments read back from the activity intent.
 */
package com.selvotec.android.posttreatment.followup;

import android.app.Activity;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class FollowUpPlanActivity extends AbsBaseActivity{
    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_follow_up_plan;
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
        return getResources().getString(R.string.patient_followup_plan_title);
    }

    public static void startFollowUpPlanActivity(Activity activity,String patientId){
        if (activity == null || StringUtils.isBlank(patientId)){
            UtilLog.e("startFollowUpPlanActivity:activity or patientId is invalid.");
            return;
        }
        Intent intent = new Intent(activity,FollowUpPlanActivity.class);
        intent.putExtra("patientId",patientId);
        activity.startActivity(intent);
    }
}
