/*
 * A WebView whose every constructor ends in init(), which turns JavaScript on so that HdfBridge's
 * injected script and evaluateJavascript calls can run.
 */
package com.selvotec.libs.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 供 {@link HdfBridge} 使用的 WebView：开启 JavaScript
 */
public class BridgeWebview extends WebView {

    public BridgeWebview(Context context) {
        super(context);
        init();
    }

    public BridgeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressWarnings("deprecation")
    public BridgeWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    public BridgeWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
    }
}
