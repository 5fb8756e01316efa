/*
 * Hosts MyReceivedInvitationFragment, found by the id myrefra in its layout, under a fixed
 * action-bar title. startMyReceivedInvitationActivity opens it with no extras.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class MyReceivedInvitationActivity extends AbsPreBaseActivity {

    MyReceivedInvitationFragment myrefra;

    @Override
    protected int getLayoutID() {

        return R.layout.pre_myreceived_invitation_activity;
    }

    @Override
    protected void init() {

        // The field is null if the layout has no fragment with this id.
        myrefra = (MyReceivedInvitationFragment) getSupportFragmentManager().findFragmentById(R.id.myrefra);
    }

    @Override
    protected boolean isOpenActionBar() {

        return true;
    }

    @Override
    protected String getActionBarTitle() {

        return "我收到的邀请";
    }

    public static void startMyReceivedInvitationActivity(Activity activity){
        Intent intent = new Intent(activity,MyReceivedInvitationActivity.class);
        activity.startActivity(intent);
    }
}
