/*
 * Explains why certification failed, using a refusetype value read from a data URI's query or from
 * an intent extra. onInitTitle picks the tip text and title: "abnormal" gives the illegal notice
 * and makes the first back press return to the login screen. "refuse" and every other value give
 * the audit-failed notice. A click re-sends the same intent to DoctorApplyActivity with the user's
 * mobile added, and any result from that screen closes this one. Other back paths log the doctor
 * out.
 */
package com.selvotec.android.doctor.activity.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.entity.User;

@Deprecated
public class DoctorCertificationFailed extends ProfileActivity {
    private String refusetype;
    /**
     * This is set only in the abnormal case, where it sends the first back press to LoginActivity
     * instead of through logout.
     */
    private boolean isOnKeyDown = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            Intent intent = null;
            intent = getIntent();
            if (intent != null) {
                @SuppressWarnings("unused")
                String header = intent.getScheme();
                Uri uri = intent.getData();
                if (uri != null) {
                    // A data URI takes priority, and when one is present the extras are not
                    // consulted.
                    refusetype = uri.getQueryParameter("refusetype");
                } else {
                    refusetype = intent.getExtras().getString("refusetype");
                }
            }
            setChildContentView(R.layout.activity_doctor_certification_failed);
            Fragment fragment = ContactDocAssFragment.getInstance(R.string.question_contact_us_str, 20);
            // commitAllowingStateLoss lets the fragment be added even if the activity's state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment,
                    fragment).commitAllowingStateLoss();

        }
    }

    @Override
    protected String onInitTitle() {
        TextView tvTip = (TextView) findViewById(R.id.tip2);
        // A value of "refuse" and a value such as "other" both end with the audit-failed texts;
        // the refuse branch gives the same result as the fallback.
        if (refusetype.equals("abnormal")) {
            isOnKeyDown = true;
            tvTip.setText(getString(R.string.illegal_notice));
            return getString(R.string.illegal_notice_title);

        } else if (refusetype.equals("refuse")) {
            tvTip.setText(getString(R.string.audit_failed_notice));
            return getString(R.string.audit_failed_notice_title);
        }
        tvTip.setText(getString(R.string.audit_failed_notice));
        return getString(R.string.audit_failed_notice_title);
    }

    public void onClick(View v) {
        // The incoming intent is reused, so its data URI and extras, including refusetype, travel
        // on to DoctorApplyActivity along with userMobile.
        Intent i = getIntent();
        i.setClass(this, DoctorApplyActivity.class);
        i.putExtra("userMobile", User.getInstance().getUserMobile());
        this.startActivityForResult(i, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes for any request or result code, including a cancel.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Only the first back event of a held key counts here; repeated back events with the
        // abnormal flag set fall to the next branch and log out.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0 && isOnKeyDown) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            goLogin();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onBackClick(View view) {
        // The doctor is logged out first, and then the base class handles the back click.
        goLogin();
        super.onBackClick(view);
    }

    private void goLogin() {
        logoutfordoctor();
    }
}
