/*
 * Shows a confirmation screen after invitations are sent. Its buttons depend on the whereCode the
 * caller passed as an intent extra. The continue button and the back key both call startBack to
 * reopen the invite screen that matches whereCode, then finish. The check button opens the
 * notification list with "have_send", and logs an analytics event only for PHA_SEND in release
 * builds.
 */
package com.selvotec.android.prehospital.drgroupnew.invitedoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.NotificationDoctorActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorInviteContractActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HaveSendInviteActivity extends AbsPreBaseActivity implements View.OnClickListener {
    /**
     * These codes identify the screen that opened this one; startActivity stores one under the
     * "whereCode" extra and init reads it back.
     */
    public static final int SAME_HOSPTIAL=0;
    public static final int DOCTOR_CONTACT=1;
    public static final int PHA_SEND=2;
    private Button continueInviteDoctor;
    private Button checkMyInvite;
    public int whereCode;

    public static void startActivity(Activity activity,int whereCode){
        Intent intent = new Intent(activity,HaveSendInviteActivity.class);
        intent.putExtra("whereCode",whereCode);
        activity.startActivity(intent);
    }
    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "邀请合作医生";
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_have_send_invite;
    }

    @Override
    protected void init() {
        continueInviteDoctor= (Button)findViewById(R.id.continue_invite_doctor);
        checkMyInvite= (Button) findViewById(R.id.check_my_invite);
        continueInviteDoctor.setOnClickListener(this);
        checkMyInvite.setOnClickListener(this);
        // A missing extra defaults to 0, which is SAME_HOSPTIAL, so the same-hospital invite
        // screen is what startBack reopens.
        whereCode=getIntent().getIntExtra("whereCode",0);
        // Only for PHA_SEND is the continue button forced visible and relabelled, although
        // startBack starts nothing for that code.
        if (whereCode==HaveSendInviteActivity.PHA_SEND){
            continueInviteDoctor.setVisibility(View.VISIBLE);
            continueInviteDoctor.setText("返回团队详情");
        }
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/invitedoctor/HaveSendInviteActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()){
            case R.id.continue_invite_doctor:
                startBack();
                break;
            case R.id.check_my_invite:
                if ((whereCode==HaveSendInviteActivity.PHA_SEND)&&(Config.RELEASE)){
                    MobclickAgent.onEvent(HaveSendInviteActivity.this, "mydoctorgroup_doctordetailaddhistory");
                }
                NotificationDoctorActivity.startActivity(HaveSendInviteActivity.this,"have_send");
                break;
        }
        // This runs after either branch and also for any other view id, so every click closes this
        // screen.
        finish();
    }

    /**
     * PHA_SEND and any unknown code match no branch, so for them this only returns and the
     * caller's finish closes the screen.
     */
    public void startBack(){
        if (whereCode == SAME_HOSPTIAL) {
            InviteDoctor4HosptialActivity.startActivity(this, String.valueOf(User.getInstance().getUserId()));
        } else if (whereCode == DOCTOR_CONTACT) {
            DoctorInviteContractActivity.startActivity(this);
        }
    }
    @Override
    public void onBackPressed() {
        startBack();
        finish();
    }
}
