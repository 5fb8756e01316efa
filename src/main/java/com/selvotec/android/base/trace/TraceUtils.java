package com.selvotec.android.base.trace;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 统计代码埋点类
 */
public final class TraceUtils {

    /**
     * Until setTracer is called, every report is dropped silently.
     */
    private Tracer mTracer = null;

    /**
     * 不允许直接创建
     */
    private TraceUtils() {
    }

    private static class Inner {
        private static final TraceUtils instance = new TraceUtils();
    }

    /**
     * 获取该类的实例
     *
     * @return
     */
    public static TraceUtils getInstance() {
        return Inner.instance;
    }

    /**
     * 设置统计代码方法
     *
     * @param tracer
     */
    public void setTracer(Tracer tracer) {
        // Passing null turns reporting off again.
        mTracer = tracer;
    }

    /**
     * 调用统计方法  onActivityResume
     *
     * @param context
     * @param label
     */
    public void onActivityResume(Context context, String label) {
        if (mTracer != null) {
            mTracer.onActivityResume(context, label);
        }
    }

    /**
     * 调用统计方法 onActivityPause
     *
     * @param context
     * @param label
     */
    public void onActivityPause(Context context, String label) {
        if (mTracer != null) {
            mTracer.onActivityPause(context, label);
        }
    }

    /**
     * 调用统计方法 onFragmentResume
     * @param fragment
     * @param label
     */
    public void onFragmentResume(Fragment fragment, String label) {
        if (mTracer != null) {
            mTracer.onFragmentResume(fragment, label);
        }
    }

    /**
     * 调用统计方法 onFragmentPause
     * @param fragment
     * @param label
     */
    public void onFragmentPause(Fragment fragment, String label) {
        if (mTracer != null) {
            mTracer.onFragmentPause(fragment, label);
        }
    }

    /**
     * 调用统计方法 onClick
     * @param context
     * @param label
     */
    public void onClick(Context context, String label) {
        if (mTracer != null) {
            // Only labels are filtered; value and key are passed as given.
            mTracer.onClick(context, getStringTrim(label));
        }
    }

    /**
     * 调用统计方法 onClick
     * @param context
     * @param label
     * @param value
     */
    public void onClick(Context context, String label, String value) {
        if (mTracer != null) {
            mTracer.onClick(context, getStringTrim(label), value);
        }
    }

    /**
     * 调用统计方法 onClick
     * @param context
     * @param label
     * @param key
     * @param value
     */
    public void onClick(Context context, String label, String key, String value) {
        if (mTracer != null) {
            mTracer.onClick(context, getStringTrim(label), key, value);
        }
    }

    //去掉字母、数字和下划线以外的字符
    private static String getStringTrim(final String string) {
        // A null label throws NullPointerException here; "btn-ok 1" becomes "btnok1", and a label
        // made only of other characters becomes empty.
        return string.replaceAll("[^0-9a-zA-Z_]", "");
    }
}
