/*
 * Shows a read-only web page under a fixed title, reached from the policy link in
 * ApplyForFamilyDoctorActivity. init reads the address from the "url" extra and loads it when a
 * network is found. It then hides the apply button that the shared layout provides and makes back
 * close the screen.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyForFamilyDoctorCheckActivity extends AbsBaseActivity {

    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_settings)
    ImageView ivSettings;
    @InjectView(R.id.tv_apply)
    TextView tvApply;
    @InjectView(R.id.showweb)
    WebView webView;

    private String url;

    /**
     * Only the address is passed, because the title is fixed in init.
     */
    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, ApplyForFamilyDoctorCheckActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_familydoctor_activity_showwebview;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        ivSettings.setVisibility(View.INVISIBLE);

        tvTitle.setText("家庭医生分成");

        // A missing intent gives an empty string, and a missing extra gives null.
        url = getIntent() == null ? "" : getIntent().getStringExtra("url");

        // Unlike ApplyForFamilyDoctorActivity, no WebViewClient is set here. The page is loaded
        // once, at start, and only if a network is found.
        if (NetWorkUtil.isNetworkConnected()) {
            webView.loadUrl(EncodeParasUtils.generateWebViewUrl(url));
        } else {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        }

        // GONE removes the apply button from the layout entirely, since this screen offers no
        // action.
        tvApply.setVisibility(View.GONE);

        // Back finishes at once, without stepping back through the WebView's history.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/ApplyForFamilyDoctorCheckActivity$1", "onClick", "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }
}
