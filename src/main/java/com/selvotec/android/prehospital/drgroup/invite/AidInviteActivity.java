/*
 * Hosts the screen where the user asks an assistant to invite a doctor for them, with an action
 * bar showing a fixed title. The layout supplies the content, and init does no extra setup.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 请医助帮忙邀请
 */
public class AidInviteActivity extends AbsPreBaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_aid_invite;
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
        return "请医助帮我邀请";
    }

    /**
     * Starts the screen with no extras, since the form needs no input.
     */
    public static void startAidInviteActivity(Activity activity) {
        Intent intent = new Intent(activity, AidInviteActivity.class);
        activity.startActivity(intent);
    }
}
