/* Stand-in for the CloudWise monitoring agent's CWWebViewUtil (not served). The agent adds its own
 * JavaScript bridge object to the WebView here, to time the page; with no agent there is no bridge
 * object to add, so the WebView is left as the caller set it up. */
package com.cloudwise.agent.app.mobile.delegate;

import android.webkit.WebView;

public final class CWWebViewUtil {

    private CWWebViewUtil() {
    }

    public static void addJavascriptInterface(WebView webView, String className) {
    }
}
