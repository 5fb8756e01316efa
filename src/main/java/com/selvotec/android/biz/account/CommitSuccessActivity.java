/*
 * Confirms a successful submission. Whether the user taps the button or presses back, it opens
 * HomeActivity with "isJumpMeFragment" set to true and finishes itself.
 */
package com.selvotec.android.biz.account;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CommitSuccessActivity extends AbsBaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.biz_commit_success_activity;
    }

    @Override
    protected void init() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        Button iKnow = (Button) findViewById(R.id.btn_i_know);
        title.setText(R.string.addSuccess);
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> lstArg = new ArrayList<Object>();
                lstArg.add(view);
                // Click arguments are reported to MobileDispatcher before the shared back handling
                // runs.
                MobileDispatcher.monitorListener(lstArg, "com/selvotec/android/biz/account/CommitSuccessActivity$1", "onClick", "onClick(Landroid/view/View;)V");
                onBackClick(view);
            }
        });
    }

    /**
     * Both exit paths go through here, so the extra sent to HomeActivity is set in one place.
     */
    private void jumpActivity() {
        Intent in = new Intent();
        in.setClass(this, HomeActivity.class);
        in.putExtra("isJumpMeFragment", true);
        startActivity(in);
    }

    public void onBackClick(View view) {
        jumpActivity();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean stop;

        // Only the first back press event is handled here; a held key with a repeat count above
        // zero, like any other key, is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            jumpActivity();
            finish();
            stop = true;
        } else {
            stop = super.onKeyDown(keyCode, event);
        }

        return stop;
    }
}
