/*
 * Screen whose only exit is the tv_back_to_flow button, because the title-bar back view is hidden
 * and the first back-key press is swallowed. Leaving through that button logs a Umeng click event
 * and returns result 666 to the caller, which started this screen with request code 222.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class CommitPaitentSuccessActivity extends AbsBaseActivity{


    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_settings)
    ImageView ivSettings;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;


    /**
     * Always starts for result with the fixed request code 222, which
     * CommitPaitentMsgActivity.onActivityResult checks for.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CommitPaitentSuccessActivity.class);
        activity.startActivityForResult(intent,222);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_familydoctor_activity_success_commit;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        tvTitle.setText(getString(R.string.biz_family_doctor_commit_success_title));
        tvBack.setVisibility(View.GONE);
        ivSettings.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.tv_back_to_flow)
    public void backToFlow() {
        UmengUtil.umengClick(this,"familydoctor_reverse_success");
        setResult(666);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key press (repeat count 0) is consumed so the screen stays open; only
        // repeats from a held key reach super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
