package com.selvotec.android.base.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences管理类
 */
public final class SharedPreferencesManager {

    /**
     * 获取SharedPreferences
     *
     * @param context
     * @param name
     * @return
     */
    public static SharedPreferences get(Context context, String name) {
        return get(context, name, Context.MODE_PRIVATE);
    }

    /**
     * 获取SharedPreferences
     *
     * @param context
     * @param name
     * @param mode
     * @return
     */
    public static SharedPreferences get(Context context, String name, int mode) {
        // A null context gives null rather than an exception, so callers must check the result.
        return context == null ? null : context.getSharedPreferences(name, mode);
    }
}
