/*
 * Shows the screen reached after the user refuses a cooperation invitation, with the inviting
 * doctor's name from the "doctorname" intent extra in both the action bar title and a message. The
 * button, the action bar's left control and the Back key all start HomeActivity, so each of the
 * three exits here leads to the home screen.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OwnReceivedRefusedActivity extends AbsPreBaseActivity {
    TextView pre_some_other;
    Button pre_ownreceived_doctorworkdetail;
    String doctorname;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_ownreceived_refuse;
    }

    @Override
    protected void init() {
        pre_ownreceived_doctorworkdetail = (Button) findViewById(R.id.pre_ownreceived_doctorworkdetail);
        pre_some_other = (TextView) findViewById(R.id.pre_some_other);
        // doctorname is assigned only in getActionBarTitle, so this text carries the name only if
        // the base activity asks for the title before calling init; otherwise the concatenation
        // inserts "null".
        pre_some_other.setText("您已拒绝" + doctorname + "医生的合作邀请");
        pre_ownreceived_doctorworkdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/invite/OwnReceivedRefusedActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent(OwnReceivedRefusedActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // The extra is read here and kept in the field that init reuses for its message; e.g. an
        // extra "X" gives a title of "X" followed by the invitation suffix.
        doctorname = getIntent().getStringExtra("doctorname");
        return doctorname + "的邀请";
    }

    /**
     * The base left-button handling runs first, then HomeActivity is started.
     */
    @Override
    protected void onActionBarLeft(View leftView) {
        super.onActionBarLeft(leftView);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The base Back handling runs first, then HomeActivity is started, so leaving by Back
        // still ends on the home screen.
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }
}
