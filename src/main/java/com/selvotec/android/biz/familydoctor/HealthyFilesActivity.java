/*
 * Shows a patient's health-record screen with a title bar. init binds the views, sets a default
 * title and hides the settings icon. setTitleText later replaces the title with the name plus a
 * fixed suffix and shortens long names. startActivity passes the patient id as an intent extra,
 * the back button finishes the activity, and onDestroy releases the view bindings.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class HealthyFilesActivity extends AbsBaseActivity {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_back)
    TextView mTvBack;
    @InjectView(R.id.iv_settings)
    ImageView mIvSetting;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_healthy_files;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        initView();
    }


    private void initView() {
        // INVISIBLE, unlike GONE, keeps the icon's space in the title bar.
        mIvSetting.setVisibility(View.INVISIBLE);
        mTvTitle.setText("健康档案");
    }


    @Override
    public void setTitleText(String mTitleText) {
        String name = mTitleText;
        // Names over five characters keep only their first two and last two characters, so ABCDEFG
        // becomes AB...FG. Names of five or fewer characters are shown whole, and a null name is
        // concatenated as the text null.
        if (mTitleText != null && mTitleText.length() > 5) {
            name = mTitleText.substring(0, 2) + "..." + mTitleText.substring(mTitleText.length() - 2);
        }
        mTvTitle.setText(name + "的健康档案");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields to null after the base class's teardown.
        ButterKnife.reset(this);
    }

    public static void startActivity(Activity context, String patientId) {
        Intent intent = new Intent(context, HealthyFilesActivity.class);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
