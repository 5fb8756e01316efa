/*
 * Crash handler for the whole process. After init stores the context and installs this object as
 * the default handler, uncaught exceptions from threads that have no handler of their own reach
 * uncaughtException. It writes the throwable and each stack frame to the crash file log, uploads
 * the exception, and logs the class name and full stack trace. It then kills the current process.
 */
package com.selvotec.android.doctor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.android.comm.utils.UtilLog;
import com.selvotec.libs.logs.LogUploader;
import com.tencent.mars.xlog.FileLog;

/**
 * 自定义异常处理例程
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ExceptionHandler";
    private Context mContext;
    /**
     * Created eagerly when the class loads. Every caller of getInstance shares this one handler
     * and its stored context.
     */
    private static ExceptionHandler INSTANCE = new ExceptionHandler();

    private ExceptionHandler() {
    }

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // Replaces any earlier default handler without chaining to it, so only this class sees
        // these crashes.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            // 打印堆栈
            FileLog.e("crash", ex.toString());
            StackTraceElement[] ste = ex.getStackTrace();
            for (StackTraceElement s : ste) {
                FileLog.e("crash", s.toString());
            }
        }

        ex.printStackTrace();
        String exceptionType = ex.getClass().getName();
        String exceptionMsg = Log.getStackTraceString(ex);
        LogUploader.uploadException(ex, null);
        UtilLog.e(TAG, "==========exceptionType===============" + exceptionType);
        UtilLog.e(TAG, "==========exceptionMsg===============" + exceptionMsg);
        // Ends the process here, so the default runtime crash handling never runs after the
        // logging and upload.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("程序出现异常，即将退出...");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                System.exit(0);
            }
        });

    }
}
