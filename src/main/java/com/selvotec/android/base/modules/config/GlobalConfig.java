/*
 * Wraps one private SharedPreferences file behind typed getters with fixed defaults for a missing
 * key: empty string, false, -1 and -1L. The file is opened on first use through the context
 * HelperFactory holds, so that context must be ready before any read. Writes go through getEditor,
 * and the caller must commit or apply the editor before the changes are kept.
 */
package com.selvotec.android.base.modules.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvotec.android.doctor.app.HelperFactory;

/**
 * The app's global settings (SharedPreferences "global_config"), read and written by
 * GlobalConfigHelper.
 */
public class GlobalConfig {

    private static final String NAME = "global_config";

    private SharedPreferences mPreferences;

    /**
     * synchronized so that two threads making the first call do not both open and cache the file.
     */
    private synchronized SharedPreferences getPreferences() {
        if (mPreferences == null) {
            mPreferences = HelperFactory.getInstance().getContext()
                    .getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return mPreferences;
    }

    public SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public int getInt(String key) {
        // A stored -1 cannot be told apart from a missing key; use contains, or the form that
        // takes a default, when -1 is a real value.
        return getPreferences().getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public long getLong(String key) {
        return getPreferences().getLong(key, -1L);
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public boolean contains(String key) {
        return getPreferences().contains(key);
    }
}
