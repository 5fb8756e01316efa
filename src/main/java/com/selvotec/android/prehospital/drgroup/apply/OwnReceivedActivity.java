/*
 * Activity that opens with its action bar and hosts the invitation fragment declared in its
 * layout. It looks that fragment up once in init.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroup.invite.OwnnewReceivedFragment;

public class OwnReceivedActivity extends AbsPreBaseActivity {
    OwnnewReceivedFragment OwnnewReceivedFragment;
    String doctorname;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_ownreceived_activity;
    }

    @Override
    protected void init() {
        OwnnewReceivedFragment = (OwnnewReceivedFragment)getSupportFragmentManager().findFragmentById(R.id.pre_ownnewfragment);
    }


    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // The doctorname extra is read on each call and stored, and the returned title is the name
        // plus a fixed suffix.
        doctorname = getIntent().getStringExtra("doctorname");
        return doctorname + "的邀请";
    }

}
