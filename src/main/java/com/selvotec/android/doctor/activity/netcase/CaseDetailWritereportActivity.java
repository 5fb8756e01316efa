/*
 * Shows the handwritten report screen: after the views are found, it registers a JavaScript
 * interface on a WebView through CWWebViewUtil and renders the HTML passed in the launching
 * intent's "content" extra.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.os.Bundle;
import android.webkit.WebView;

import com.android.comm.activity.ProfileLogicActivity;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.doctor.R;

public class CaseDetailWritereportActivity extends ProfileLogicActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_writereport);
        }
    }


    @Override
    protected String onInitTitle() {
        return "手写报告";
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        webView = (WebView) findViewById(R.id.webview);
        CWWebViewUtil.addJavascriptInterface(webView, "com/selvotec/android/doctor/activity/netcase/CaseDetailWritereportActivity");
        // Passing null as the base URL renders the extra as UTF-8 HTML with no base for relative
        // links.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
    }
}
