/* Stand-in for the Sina Weibo SDK's LogUtil (not served): hands each line on to android.util.Log. */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    /**
     * Logs every line; the SDK's LogUtil writes only after logging has been enabled.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
