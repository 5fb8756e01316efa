/*
 * Activity that shows the pre_activity_conversation_list layout. startActitity passes the space
 * type, SUPERIORSPACE_YES or SUPERIORSPACE_NO, as the isSuperiorSpace extra, and
 * ConversationListFragment reads that extra back from the activity's intent.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 会话列表 会话空间带过来的参数:0:普通 1：上级
 */

public class ConversationListActivity extends AbsPreBaseActivity {

    public static final String SUPERIORSPACE_YES = "1";//上级会话空间
    public static final String SUPERIORSPACE_NO = "0";//普通会话空间

    @Override
    protected String getActionBarTitle() {
        return "转诊患者";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_conversation_list;
    }


    @Override
    protected void init() {

    }


    /**
     * Puts the state under the isSuperiorSpace key, which must match the key
     * ConversationListFragment reads; a null state reaches the fragment as null.
     */
    public static void startActitity(Activity mActivity, String SUPERIOR_STATE) {
        Intent intent = new Intent(mActivity, ConversationListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("isSuperiorSpace", SUPERIOR_STATE);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }
}
