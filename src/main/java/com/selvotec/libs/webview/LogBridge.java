/*
 * Sends the bridge's info, warning and error messages to the Android log under one shared tag.
 */
package com.selvotec.libs.webview;

import android.util.Log;

/**
 * WebView 与 JS 桥的日志
 */
final class LogBridge {

    private static final String TAG = "HdfBridge";

    private LogBridge() {
    }

    static void i(String msg) {
        Log.i(TAG, msg);
    }

    static void w(String msg) {
        Log.w(TAG, msg);
    }

    static void e(String msg) {
        Log.e(TAG, msg);
    }
}
