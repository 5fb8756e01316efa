/*
 * Presents a screen offering two ways to invite a doctor and sends each tap to the matching
 * screen. The base activity uses the layout and title hooks below to build the page. init wires
 * both buttons to this activity's onClick, which records an analytics event only when
 * Config.RELEASE is true and then starts the next activity.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.comm.consts.Config;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.invitedoctor.InviteDoctor4HosptialActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

public class DoctorInviteModeActivity extends AbsPreBaseActivity implements View.OnClickListener {

    /**
     * Starts this screen from the given activity with no extras and no request code, so nothing
     * comes back to the caller.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DoctorInviteModeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_doctor_invite_mode;
    }

    @Override
    protected void init() {
        findViewById(R.id.invite_phone_number).setOnClickListener(this);
        findViewById(R.id.invite_same_hospital).setOnClickListener(this);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择邀请方式";
    }

    @Override
    public void onClick(View v) {
        // Reports the tap to the monitoring agent before dispatching on the view id.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.invite_phone_number:
                if (Config.RELEASE)
                    MobclickAgent.onEvent(this, "InviteDoctor_PhoneContacts");
                DoctorInviteContractActivity.startActivity(this);
                break;
            case R.id.invite_same_hospital:
                if(Config.RELEASE)
                    MobclickAgent.onEvent(this, "InviteDoctor_SameHospital");
                // The same-hospital screen gets the signed-in user's id converted to a string.
                InviteDoctor4HosptialActivity.startActivity(this, String.valueOf(User.getInstance().getUserId()));
                break;
            default:
                break;
        }
    }
}
