/*
 * Finds this process's name by matching its pid against the running app processes, and caches the
 * first match.
 */
package com.android.comm.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil{

    private static String sCurrentProcessName;

    private static Object sGetCurrentProcessNameLock = new Object();

    /**
     * The lock lets only one thread run the lookup at a time. If no entry matches the pid, null is
     * returned and nothing is cached, so the next call queries again.
     */
    public static String getCurrentProcessName(Context context) {
        synchronized (sGetCurrentProcessNameLock) {
            if (sCurrentProcessName != null) {
                return sCurrentProcessName;
            }

            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    sCurrentProcessName = process.processName;
                    return sCurrentProcessName;
                }
            }
        }
        return sCurrentProcessName;
    }
}
