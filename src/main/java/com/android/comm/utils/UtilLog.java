/*
 * Static logging front end that sends messages to logcat at the info, debug, verbose, warning and
 * error levels. Every logcat method is gated by the public DEBUG flag. Tags fall back to a default
 * when null or empty. Separately, logToSdcard appends time-stamped lines to one file per tag on
 * external storage. It ignores DEBUG and obeys only a volatile switch that stopLogToSdcard turns
 * off for the rest of the process.
 */
package com.android.comm.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具：按级别输出到 logcat，可选地追加写入 SD 卡上的日志文件。
 */
public class UtilLog {

    private static final String DEFAULT_TAG = "Selvotec";

    /**
     * 是否输出日志
     */
    public static boolean DEBUG = true;

    /**
     * 是否允许把日志写到 SD 卡，stopLogToSdcard 之后不再写
     */
    private static volatile boolean sLogToSdcard = true;

    private static final String LOG_DIR = "selvotec/logs";

    public static void i(Object msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (DEBUG) {
            // String.valueOf turns a null msg into the text "null" instead of throwing.
            Log.i(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.i(tagOf(tag), msg, tr);
        }
    }

    public static void d(Object msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (DEBUG) {
            Log.d(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tagOf(tag), msg, tr);
        }
    }

    public static void v(Object msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(String tag, Object msg) {
        if (DEBUG) {
            Log.v(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.v(tagOf(tag), msg, tr);
        }
    }

    public static void w(Object msg) {
        // A Throwable goes to the three-argument overload with an empty message, so its stack
        // trace is logged rather than only its toString.
        if (msg instanceof Throwable) {
            w(DEFAULT_TAG, "", (Throwable) msg);
        } else {
            w(DEFAULT_TAG, msg);
        }
    }

    public static void w(String tag, Object msg) {
        if (DEBUG) {
            Log.w(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.w(tagOf(tag), msg, tr);
        }
    }

    public static void e(Object msg) {
        // Same routing as w(Object): Throwables keep their stack trace.
        if (msg instanceof Throwable) {
            e(DEFAULT_TAG, "", (Throwable) msg);
        } else {
            e(DEFAULT_TAG, msg);
        }
    }

    public static void e(String tag, Object msg) {
        if (DEBUG) {
            Log.e(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(tagOf(tag), msg, tr);
        }
    }

    /**
     * 追加一行日志到 SD 卡 selvotec/logs/&lt;tag&gt;.log
     */
    public static void logToSdcard(String tag, String msg) {
        if (!sLogToSdcard) {
            return;
        }
        // Quietly does nothing when external storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
        // If the directory neither exists nor can be created, the line is dropped without notice.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // could not be shared between threads.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        FileWriter writer = null;
        try {
            // Opens in append mode, so each call adds one line. For example, tag "HTTP" writes to
            // selvotec/logs/HTTP.log, and a null tag writes to the default-tag file.
            writer = new FileWriter(new File(dir, tagOf(tag) + ".log"), true);
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            // A write failure is only reported to logcat, always and regardless of DEBUG.
            Log.e(DEFAULT_TAG, "logToSdcard failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 停止写 SD 卡日志
     */
    public static void stopLogToSdcard() {
        sLogToSdcard = false;
    }

    /**
     * Maps null or empty tags to DEFAULT_TAG, both for logcat and for log file names.
     */
    private static String tagOf(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    /**
     * 网络请求日志
     */
    public static class HTTPs {

        private static final String TAG = "HTTP";

        /**
         * Goes through e(String, Object), so it is silenced when DEBUG is false.
         */
        public static void error(String msg) {
            e(TAG, msg);
        }
    }
}
