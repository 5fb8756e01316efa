/* Stand-in for a class of the Tencent MSDK HttpDNS SDK (not served; MSDKDnsResolver of the SDK is in
 * the app's tree): the SDK's log, handed on to android.util.Log; info and debug lines only when
 * debugEnabled is set. */
package com.tencent.msdk.dns;

import android.util.Log;

public final class DnsLogger {

    private static final String TAG = "MSDKDns";

    public static boolean debugEnabled = false;

    private DnsLogger() {
    }

    public static void info(String msg) {
        if (debugEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
