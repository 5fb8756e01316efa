/*
 * Hosts the follow-up plan template screen (title "随访计划模板"). The layout supplies the content, the
 * action bar is enabled, and init does nothing. startActivity opens it and passes the template id
 * under the extra key xfPlanMouldId.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class FollowUpPlanMouldActivity extends AbsBaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.follow_up_activity_plan_mould;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "随访计划模板";
    }

    @Override
    protected void init() {

    }
    public static void startActivity(Activity activity, String xfPlanMouldId) {
        Intent intent = new Intent(activity, FollowUpPlanMouldActivity.class);
        intent.putExtra("xfPlanMouldId", xfPlanMouldId);
        activity.startActivity(intent);
    }
}
