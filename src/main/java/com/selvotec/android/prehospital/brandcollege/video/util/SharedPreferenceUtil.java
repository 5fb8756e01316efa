/*
 * Wraps one private SharedPreferences file behind a shared instance that offers string get and
 * put.
 */
package com.selvotec.android.prehospital.brandcollege.video.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的键值存储（应用私有的 SharedPreferences）
 */
public class SharedPreferenceUtil {
    private static final String PREFS_NAME = "selvotec_college_prefs";
    private static SharedPreferenceUtil sInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferenceUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the application context is kept, so the instance does not hold on to an Activity; the
     * context from the first call decides, and later ones are ignored.
     */
    public static synchronized SharedPreferenceUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferenceUtil(context);
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, yet getString sees the new value right away.
        mPreferences.edit().putString(key, value).apply();
    }
}
