/*
 * Shows the common questions page in a WebView under the title "常见问题". When online, init loads the
 * "url" extra passed in by SettingFragment after it goes through
 * EncodeParasUtils.generateWebViewUrl. When offline, it shows a toast and leaves the WebView
 * empty.
 */
package com.selvotec.android.biz.vipConsultation;

import android.webkit.WebView;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

public class SettingProblemsActivity extends AbsBaseActivity {
    private String     commonQAUrl;
    private WebView    problem;

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "常见问题";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_webview;
    }

    @Override
    protected void init() {
        if (NetWorkUtil.isNetworkConnected()) {
            problem = (WebView) findViewById(R.id.webView);
            // The WebView is registered with CWWebViewUtil before any page is loaded into it.
            CWWebViewUtil.addJavascriptInterface(problem, "com/selvotec/android/biz/vipConsultation/SettingProblemsActivity");
            commonQAUrl = getIntent().getStringExtra("url");
            problem.loadUrl(EncodeParasUtils.generateWebViewUrl(commonQAUrl));
        } else {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        }
    }
}
