/*
 * Shows the first tip page of the membership flow. startActivity launches it with no extras.
 * onViewCreated only binds the nine views through the generated injector. Taps on tv_apply are the
 * only clicks wired, and they go through onClick into goNext.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;

/**
 * Tip page one of the flow. Its click handler is bound to tv_apply, which leads to the next step
 * as tv_next does.
 */
public class TipOneForFamilyDoctorActivity extends BaseActivity {
    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("好大夫医生会员");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_familydoctor_activity_tip_one;
    }

    @Override
    protected void onViewCreated(View view) {
        // Binding happens here instead of in onCreate, because BaseActivity calls onViewCreated
        // once the layout from getLayoutId is set.
        ButterKnife.inject(this);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TipOneForFamilyDoctorActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_apply)
    public void onClick(View view) {
        // tv_next shares the tv_apply branch here, but its binder attaches no listener to tv_next,
        // so that case is reached only by a direct call.
        switch (view.getId()) {
            case R.id.tv_apply:
            case R.id.tv_next:
                goNext();
                break;
        }
    }

    private void goNext() {
    }

    @InjectView(R.id.tv_top_tip)
    TextView tvTopTip;
    @InjectView(R.id.tv_guide)
    TextView tvGuide;
    @InjectView(R.id.tv_tip_one)
    TextView tvTipOne;
    @InjectView(R.id.iv_tip_one)
    ImageView ivTipOne;
    @InjectView(R.id.ll_content_one)
    LinearLayout llContentOne;
    @InjectView(R.id.tv_tip_two)
    TextView tvTipTwo;
    @InjectView(R.id.iv_tip_two)
    ImageView ivTipTwo;
    @InjectView(R.id.ll_content_two)
    LinearLayout llContentTwo;
    @InjectView(R.id.tv_next)
    TextView tvNext;
}
