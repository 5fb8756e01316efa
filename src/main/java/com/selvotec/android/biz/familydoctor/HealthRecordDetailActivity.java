/*
 * Shows a detail screen with a title bar. The layout comes from getLayoutID. init binds the views,
 * sets a fixed title from resources and hides the settings icon, and the back button finishes the
 * activity.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class HealthRecordDetailActivity extends AbsBaseActivity {
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_settings)
    ImageView ivSettings;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Builds an intent for HealthRecordDetailActivity and passes the name under the "patientName"
     * extra.
     */
    public static void startActivity(Activity activity, String patientName) {
        Intent intent = new Intent(activity, HealthRecordDetailActivity.class);
        intent.putExtra("patientName", patientName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_familydoctor_activity_netcousltlist;
    }

    @Override
    protected void init() {
        // Binding must come first, because the following lines use tvTitle and ivSettings.
        ButterKnife.inject(this);
        tvTitle.setText(getString(R.string.biz_family_doctor_netcouslt_tilte));
        ivSettings.setVisibility(View.GONE);
        // Removes the window's background drawable, so only what the layout draws is shown.
        getWindow().setBackgroundDrawable(null);
    }

    @OnClick(R.id.tv_back)
    public void backClick() {
        finish();
    }
}
