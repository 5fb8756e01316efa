/*
 * Hosts ConsultantListFragment in a FrameLayout built in code; the base class is told there is no
 * layout to inflate, and the action bar title is fixed.
 */
package com.selvotec.android.doctor.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.consultant.fragment.ConsultantListFragment;

/**
 * 咨询顾问列表页：医生与各位顾问（客服、医助等角色）的对话列表，内容为 ConsultantListFragment，
 * 点击一行进入 ConsultantDetailActivity。标题取列表返回的 title。
 */
public class ConsultantListActivity extends AbsBaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ConsultantListActivity.class);
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "咨询顾问";
    }

    @Override
    protected void init() {
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager find and restore the fragment in this container
        // after recreation.
        container.setId(R.id.fragment_layout);
        setContentView(container);
        // After recreation the restored fragment is already attached, so adding only when none is
        // found avoids a second copy; commitAllowingStateLoss does not throw if state was already
        // saved.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_layout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_layout, new ConsultantListFragment())
                    .commitAllowingStateLoss();
        }
    }
}
