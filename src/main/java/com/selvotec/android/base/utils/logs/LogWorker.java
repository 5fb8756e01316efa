/*
 * Forwards each of the five level methods unchanged to the matching android.util.Log call; Logs
 * sends its static calls through a replaceable LogWorker instance.
 */
package com.selvotec.android.base.utils.logs;

import android.util.Log;

public class LogWorker {

    protected void i(String TAG, String MSG) {
        Log.i(TAG, MSG);
    }

    protected void v(String TAG, String MSG) {
        Log.v(TAG, MSG);
    }

    protected void e(String TAG, String MSG) {
        Log.e(TAG, MSG);
    }

    protected void w(String TAG, String MSG) {
        Log.w(TAG, MSG);
    }

    protected void d(String TAG, String MSG) {
        Log.d(TAG, MSG);
    }
}
