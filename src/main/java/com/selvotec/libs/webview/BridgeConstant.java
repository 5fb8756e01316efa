/*
 * Fixed names for the JavaScript bridge. CustomWebViewClient uses BRIDGE_SCHEME to ignore load
 * errors on bridge URLs.
 */
package com.selvotec.libs.webview;

public class BridgeConstant
{
    public static final String BRIDGE_JS_PATH_NAME      = "WebViewJavascriptBridge.js.txt";
    public static final String BRIDGE_QUEUE_MESSAGE     = "__WVJB_QUEUE_MESSAGE__";
    public static final String BRIDGE_SCHEME            = "wvjbscheme";
    public static final String BRIDGE_LOADED            = "__bridge_loaded__";
    public static final String BRIDGE_INTERFACE_NAME ="WebViewJavascriptBridgeInterface";
}
