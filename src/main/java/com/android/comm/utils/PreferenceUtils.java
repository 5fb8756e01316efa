/*
 * Static helpers that read, write and remove int and boolean values in the app's default
 * SharedPreferences. Each call looks the store up again from the given context, so nothing is
 * cached here.
 */
package com.android.comm.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 读写应用默认的 SharedPreferences
 */
@SuppressWarnings("deprecation")
public class PreferenceUtils {

    /**
     * Returns defValue when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getPrefInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        // apply() updates the in-memory value at once, so a following get sees it, and writes to
        // disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removing a key that is absent is harmless; later reads return their default.
     */
    public static void removeAnyKey(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }
}
