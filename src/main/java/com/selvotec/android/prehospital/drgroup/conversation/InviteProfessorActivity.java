/*
 * Activity for inviting experts into a conversation. It only shows its layout under an action bar,
 * and startActivity opens it with the conversation id.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 邀请专家 邀请专家进入会话界面
 */

public class InviteProfessorActivity extends AbsPreBaseActivity {
    @Override
    protected String getActionBarTitle() {
        return "邀请专家进入会话";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_invite_professor_activity;
    }


    @Override
    protected void init() {
    }

    /**
     * Uses request code 99 and the conversationId extra, so the caller's onActivityResult receives
     * 99 when this screen finishes.
     */
    public static void startActivity(Activity activity, String conversationId) {
        Intent intent = new Intent(activity, InviteProfessorActivity.class);
        intent.putExtra("conversationId", conversationId);
        activity.startActivityForResult(intent, 99);
    }
}
