/*
 * A lazily created singleton around one private SharedPreferences file, with typed put, get and
 * remove helpers. The preferences are taken once from the application context of the first
 * non-null context that reaches init(); later init() calls do nothing. Every helper goes through
 * getPreferences(), which falls back to the context from HelperFactory when init() has not run.
 * All writes use commit(), so they finish synchronously on the calling thread.
 */
package com.selvotec.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvotec.android.doctor.app.HelperFactory;

import java.util.Set;

/**
 * App-wide simple settings in one SharedPreferences file. init(context) is called from the
 * Application before anything else (hot-fix switch); until then the helpers' context is used.
 */
public class SharedPreferencesHelper {

    private static final String NAME = "selvotec_shared_preferences";

    private static SharedPreferencesHelper mInstance;
    private SharedPreferences mPreferences;

    private SharedPreferencesHelper() {
    }

    /**
     * Synchronized, so two threads that ask at once still share one instance.
     */
    public static synchronized SharedPreferencesHelper getInstace() {
        if (mInstance == null) {
            mInstance = new SharedPreferencesHelper();
        }
        return mInstance;
    }

    public synchronized void init(Context context) {
        // A null context leaves mPreferences null, and the next helper call then throws
        // NullPointerException. A second init() with another context is ignored.
        if (mPreferences == null && context != null) {
            // getApplicationContext() keeps the static instance from holding on to an Activity
            // passed in.
            mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Not synchronized itself, but two threads that both see null both go through the synchronized
     * init(), whose own null check creates the preferences only once.
     */
    private SharedPreferences getPreferences() {
        if (mPreferences == null) {
            init(HelperFactory.getInstance().getContext());
        }
        return mPreferences;
    }

    public void putValue(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * The stored text, or null when the key was never stored.
     */
    public String getValue(String key) {
        // Null for a missing key; getTrueValue() is the same lookup with "" as the default.
        return getPreferences().getString(key, null);
    }

    /**
     * The stored text, or "" when the key was never stored (never null).
     */
    public String getTrueValue(String key) {
        return getPreferences().getString(key, "");
    }

    public void putBooleanValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanValue(String key) {
        // A missing boolean reads as false; the int and long getters below default to 0 in the
        // same way.
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putIntValue(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public int getIntValue(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putLongValue(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public long getLongValue(String key) {
        return getLongValue(key, 0L);
    }

    public long getLongValue(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public void putStringSetValue(String key, Set<String> value) {
        getPreferences().edit().putStringSet(key, value).commit();
    }

    public Set<String> getStringSetValue(String key) {
        // A missing key gives null rather than an empty set.
        return getPreferences().getStringSet(key, null);
    }

    public void removeKey(String key) {
        getPreferences().edit().remove(key).commit();
    }
}
