/*
 * Shows a screen confirming that a family service was opened, with an optional tip from the caller
 * and a button back to the home activity. Callers use startActivity(activity, tip), which stores
 * the tip under the "tip" extra that init reads.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;

public class OpenFamilyServiceSuccessActivity extends AbsBaseActivity {
    @InjectView(R.id.tv_success_tip)
    TextView tvSuccessTip;
    @InjectView(R.id.tv_back_to_home_btn)
    TextView tvBackToHomeBtn;

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.family_doctor_activity_open_service_success;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        String tip = getIntent().getStringExtra("tip");
        // An empty or missing tip leaves the layout's own text in place.
        if (!TextUtils.isEmpty(tip)) {
            tvSuccessTip.setText(tip);
        }
    }

    @OnClick(R.id.tv_back_to_home_btn)
    public void onClick() {
        // Starts HomeActivity without finishing this screen and without adding intent flags.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    public static void startActivity(Activity activity,String tip) {
        Intent intent = new Intent();
        intent.putExtra("tip",tip);
        intent.setClass(activity, OpenFamilyServiceSuccessActivity.class);
        activity.startActivity(intent);
    }
}
