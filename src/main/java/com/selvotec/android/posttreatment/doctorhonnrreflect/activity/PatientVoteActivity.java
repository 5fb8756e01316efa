/*
 * Shows the patient vote screen. init binds the action bar with ButterKnife, hides both right-hand
 * buttons, sets the title and makes the back arrow act like the back key. When the screen is
 * launched with the is_from_push extra set, it then checks the session. A logged-out user is sent
 * to login and this screen closes, while a logged-in user may be shown the privacy password screen
 * first. Other code opens it through startPatientVoteActivity, which sets no extra and so skips
 * the check.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.app.PttBaseUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.activity.me.PrivacyPasswordAcitvity;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.entity.User;

/**
 * 患者好评
 */
public class PatientVoteActivity extends AbsBaseActivity {

    @InjectView(R.id.action_back)
    ImageView mActionBack;
    @InjectView(R.id.action_title)
    TextView mActionTitle;
    @InjectView(R.id.action_bar_right_one)
    ImageView mActionBarRightOne;
    @InjectView(R.id.action_bar_right_two)
    ImageView mActionBarRightTwo;

    @Override
    protected int getLayoutID() {
        return  R.layout.patientvote_activity_content;
    }

    @Override
    protected void init() {
        // Must run before the field uses below; until injection the four view fields are null.
        ButterKnife.inject(this);
        mActionBarRightOne.setVisibility(View.GONE);
        mActionBarRightTwo.setVisibility(View.GONE);
        mActionTitle.setText(R.string.my_patient_vote_ticket);
        mActionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The extra defaults to false, so only launches that set is_from_push run the session
        // check.
        if (getIntent().getBooleanExtra("is_from_push", false)){
            checkPrivacyPassword();
        }
    }

    private void checkPrivacyPassword(){
        // A user id above zero counts as logged in. Zero or below starts login and finishes this
        // activity, so pressing back from login does not return here.
        if(User.getInstance().getUserId() > 0){
            int activitysize = PttBaseUtils.getActivitySize();
            // The password screen is started only when at most one activity is tracked, and only
            // if something other than an empty string is stored under SHARE_FILE_MIMA.
            if(activitysize <= 1){
                if(!"".equals(ShareData.getPHONEDATE(this,"SHARE_FILE_MIMA"))){
                    Intent intent = new Intent(this, PrivacyPasswordAcitvity.class);
                    intent.putExtra("state", 1);
                    intent.putExtra("state_login", 2);
                    startActivity(intent);
                }
            }
        }else{
            startActivity(new Intent(getApplicationContext(),
                    LoginAndRegisterActivity.class));
            finish();
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    public int getIndexTab() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 启动-患者好评
     */
    public static void startPatientVoteActivity(Activity activity) {
        // The context only resolves the target class; starting through the passed activity means
        // no new-task flag is needed.
        Intent intent = new Intent(activity.getApplicationContext(), PatientVoteActivity.class);
        activity.startActivity(intent);
    }
}
