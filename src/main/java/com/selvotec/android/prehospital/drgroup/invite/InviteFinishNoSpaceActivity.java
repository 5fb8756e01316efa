/*
 * Thin activity that supplies its layout and a fixed action-bar title. startActitity puts the
 * phone contacts string under the key "contacts", and InviteFinishNoSpaceFragment reads that key
 * from this activity's intent. Both the action-bar back button and the system back key run the
 * base handling and then open HomeActivity.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class InviteFinishNoSpaceActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {

        return R.layout.pre_activity_nospace_invite_finish;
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

        return "组建合作网络";
    }

    @Override
    protected void onActionBarLeft(View v) {

        super.onActionBarLeft(v);
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * The "contacts" key must match the one InviteFinishNoSpaceFragment.init reads. Nothing else
     * goes into the bundle.
     */
    public static void startActitity(Activity activity, String contacts) {

        Intent intent = new Intent(activity, InviteFinishNoSpaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("contacts", contacts);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
    }
}
