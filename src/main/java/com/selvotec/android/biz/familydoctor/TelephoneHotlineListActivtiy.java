/*
 * Activity showing a list screen whose title is set in init, with the settings icon hidden and the
 * back view closing it. Views are injected in init before initView uses them and are cleared in
 * onDestroy; the static startActivity opens it from another activity.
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

public class TelephoneHotlineListActivtiy extends AbsBaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_back)
    TextView mTvBack;
    @InjectView(R.id.iv_settings)
    ImageView mIvSetting;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_telephone_hotline_list;
    }

    @Override
    protected void init() {
        // Injection must precede initView, which dereferences mTvTitle and mIvSetting.
        ButterKnife.inject(this);
        this.initView();
    }

    private void initView() {
        mTvTitle.setText("转给专科医生的问题");
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        mIvSetting.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    public static void startActivity(Activity from) {
        from.startActivity(new Intent(from, TelephoneHotlineListActivtiy.class));

    }
}
