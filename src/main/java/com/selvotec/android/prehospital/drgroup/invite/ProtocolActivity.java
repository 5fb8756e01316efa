/*
 * Displays the cooperation agreement as a web page in a WebView with JavaScript enabled, under a
 * fixed action bar title. init finds the WebView, registers the delegate's JavaScript interface,
 * enables scripts and loads the page. onKeyDown makes Back step through the page's history before
 * it leaves the activity.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class ProtocolActivity extends AbsPreBaseActivity {
    public WebView mProtocolWebview;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_protocol_webview;
    }

    @Override
    protected void init() {
        mProtocolWebview = (WebView) findViewById(R.id.pre_webview_protocal);
        // The WebView is handed to CWWebViewUtil with this class's path before any page loads.
        CWWebViewUtil.addJavascriptInterface(mProtocolWebview, "com/selvotec/android/prehospital/drgroup/invite/ProtocolActivity");
        mProtocolWebview.getSettings().setJavaScriptEnabled(true);
        mProtocolWebview.loadUrl("https://doctor-api.provider.example/doctorapi/transmit/index/showabout");
        mProtocolWebview.setWebViewClient(new CWWebViewClient() {

        });
    }

    /**
     * 对返回键进行监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back with web history goes back one page and returns true to consume the key; any other
        // key, or Back on the first page, falls through to the base handling, which decides
        // whether the activity closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mProtocolWebview.canGoBack()) {
            mProtocolWebview.goBack(); // goBack()表示返回WebView的上一页面
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "医生合作网络协议";
    }
}
