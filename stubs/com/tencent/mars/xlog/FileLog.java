/* Stand-in for the Tencent Mars xlog file logger (not served): hands each line on to android.util.Log;
 * nothing is buffered, so a flush has nothing to write. */
package com.tencent.mars.xlog;

import android.util.Log;

public final class FileLog {

    private FileLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void appenderFlush(boolean isSync) {
    }
}
