/* Stand-in for the CloudWise monitoring agent's CWWebViewClient (not served): the agent's web view
 * client is a plain android WebViewClient; the app's subclasses override its methods. */
package com.cloudwise.agent.app.mobile.delegate;

import android.webkit.WebViewClient;

public class CWWebViewClient extends WebViewClient {
}
