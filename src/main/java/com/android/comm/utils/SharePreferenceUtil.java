/*
 * Wraps one named, private SharedPreferences file holding per-screen flags: first-entry flags, a
 * phone-call click counter and per-order banner-closed flags. The constructor opens the file once
 * and every getter and setter works on that instance. Unset keys read as their defaults: true for
 * the first-use flags, 0 for the counter, false for the banners.
 */
package com.android.comm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名字打开的一个 SharedPreferences 文件，存各页面的引导/计数标记
 */
public class SharePreferenceUtil {

    private static final String KEY_IS_FIRST = "is_first";
    private static final String KEY_MEDICAL_SEARCH_FIRST = "medical_search_first";
    private static final String KEY_CALL_PHONE_CLICK_COUNT = "call_phone_click_count";
    /**
     * Prefix of a per-order key. For orderId "123" the key is "close_tel_suggest_banner_123"; a
     * null orderId gives the suffix "null".
     */
    private static final String KEY_CLOSE_TEL_SUGGEST_BANNER = "close_tel_suggest_banner_";

    private final SharedPreferences mSp;

    public SharePreferenceUtil(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** 是否第一次进入，默认 true */
    public boolean getisFirst() {
        return mSp.getBoolean(KEY_IS_FIRST, true);
    }

    public void setIsFirst(boolean isFirst) {
        mSp.edit().putBoolean(KEY_IS_FIRST, isFirst).apply();
    }

    /** 是否第一次使用药品搜索，默认 true */
    public boolean getMedicalSearchFirst() {
        return mSp.getBoolean(KEY_MEDICAL_SEARCH_FIRST, true);
    }

    /** 记下药品搜索已经用过 */
    public void setMedicalSearchFirst() {
        // Only ever writes false, so once set the getter keeps returning false.
        mSp.edit().putBoolean(KEY_MEDICAL_SEARCH_FIRST, false).apply();
    }

    public int getCallPhoneClickCount() {
        return mSp.getInt(KEY_CALL_PHONE_CLICK_COUNT, 0);
    }

    /** 拨打电话的点击次数加一 */
    public void setCallPhoneClickCount() {
        // Reads the current count and stores it plus one. For example, a stored 2 becomes 3, and
        // an unset count becomes 1.
        mSp.edit().putInt(KEY_CALL_PHONE_CLICK_COUNT, getCallPhoneClickCount() + 1).apply();
    }

    /** 该订单的电话建议横幅是否已被关闭 */
    public boolean isCloseTelSuggestBanner(String orderId) {
        // Defaults to false, so a banner counts as open until setCloseTelSuggestBanner runs for
        // that order.
        return mSp.getBoolean(KEY_CLOSE_TEL_SUGGEST_BANNER + orderId, false);
    }

    /** 记下该订单的电话建议横幅已关闭 */
    public void setCloseTelSuggestBanner(String orderId) {
        mSp.edit().putBoolean(KEY_CLOSE_TEL_SUGGEST_BANNER + orderId, true).apply();
    }
}
