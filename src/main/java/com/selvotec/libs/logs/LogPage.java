/*
 * Writes the canonical class name of an opened Activity or support Fragment to the Android log,
 * each under its own tag.
 */
package com.selvotec.libs.logs;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * 页面打开记录
 */
public final class LogPage {

    public static void activity(@NonNull Activity activity) {
        Log.i("HDF-Page-Activity", activity.getClass().getCanonicalName());
    }

    public static void fragment(@NonNull Fragment fragment) {
        Log.i("HDF-Page-Fragment", fragment.getClass().getCanonicalName());
    }


}
