/*
 * Result screen for an invitation. Its action-bar title is the "doctorname" intent extra followed
 * by a fixed suffix. Leaving by the action-bar back button or the system back key runs the base
 * handling and then opens HomeActivity.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class OwnReceivedFinishedAcitivity extends AbsPreBaseActivity {
    String doctorname;

    @Override
    protected int getLayoutID() {

        return R.layout.pre_ownreceivedfinshed_layout;
    }

    @Override
    protected void init() {


    }
    @Override
    protected void initActionBar() {

        super.initActionBar();
    }

    @Override
    protected void onActionBarLeft(View v) {
        super.onActionBarLeft(v);
        Intent intent = new Intent(this , HomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected boolean isOpenActionBar() {

        return true;
    }

    @Override
    protected String getActionBarTitle() {
     // The extra is read each time the title is requested. A missing extra puts "null" into the
     // title, since string concatenation turns null into that text.
     doctorname=getIntent().getStringExtra("doctorname");
        return doctorname +"的邀请";
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

}
