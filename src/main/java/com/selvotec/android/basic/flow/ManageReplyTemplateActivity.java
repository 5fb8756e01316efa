/*
 * Hosts ManageReplyTemplateFragment, which is looked up from the layout, and wires the action
 * bar's two buttons. "Add" opens AddReplyTemplateActivity, and the right button asks the fragment
 * to upload the current order. The right button starts disabled; the fragment calls
 * setTvRightClick once its template list request finishes, whether it succeeds or fails.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ManageReplyTemplateActivity extends AbsBaseActivity {

    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.tv_add)
    TextView mTvAdd;
    private ManageReplyTemplateFragment mFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_manage_common_message;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected void init() {
        // Views must be injected before setActionBarClick attaches listeners to mTvAdd and
        // mTvRight.
        ButterKnife.inject(this);
        // The fragment comes from the layout by id, so it exists once the content view is set; the
        // right button's handler calls into it.
        mFragment = (ManageReplyTemplateFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_manage_replay_template);
        setActionBarClick();
        // The button stays disabled until the fragment's load result arrives, so an order is never
        // uploaded before a list exists.
        setTvRightUnClick();
    }

    private void setActionBarClick() {

        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Each click first passes the view and this listener's class and method signature
                // to MobileDispatcher.monitorListener, then does its own work.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/ManageReplyTemplateActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                AddReplyTemplateActivity.startActivity(ManageReplyTemplateActivity.this);
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/ManageReplyTemplateActivity$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The upload finishes this activity itself, on success, on error and when the list
                // is empty.
                mFragment.upLoadReplayTemplateOrder();
            }
        });
    }

    protected void setTvRightUnClick() {
        mTvRight.setEnabled(false);
    }

    protected void setTvRightClick() {
        mTvRight.setEnabled(true);
    }

    /**
     * 启动管理常用语的Activity
     */
    public static void startActivity(Activity activity) {
        // Launches with a plain intent and no extras.
        Intent intent = new Intent(activity, ManageReplyTemplateActivity.class);
        activity.startActivity(intent);
    }

}
