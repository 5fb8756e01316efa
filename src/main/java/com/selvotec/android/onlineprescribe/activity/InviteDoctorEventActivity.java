/*
 * Hosts the invite-doctor event screen using the activity_invite_doctor_event layout, with both
 * action-bar switches returning true. Its only own behaviour is a back ImageView that finishes the
 * screen, and other screens open it through the static startActivity.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class InviteDoctorEventActivity extends AbsBaseActivity {
    @InjectView(R.id.iv_left)
    ImageView mIvLeft;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invite_doctor_event;
    }

    @Override
    protected void init() {
        // Injection has to come before mIvLeft is used, or setting the listener would hit a null
        // field.
        ButterKnife.inject(this);
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the clicked view and the listener's class and method identity to the
                // monitoring dispatcher before finishing.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/InviteDoctorEventActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }

    /**
     * No extras are passed; the screen reads nothing from its intent.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, InviteDoctorEventActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

}
