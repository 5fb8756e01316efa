/*
 * Forwards the Tracer lifecycle and click hooks to MobclickAgent. Activity resume and pause become
 * session calls, fragment resume and pause become page start and end, and clicks become events.
 * Every hook does nothing when its context or fragment is null.
 */
package com.selvotec.android.base.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.selvotec.android.base.trace.Tracer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Umeng 相关数据统计的实现
 */

public class UmTracer extends Tracer {

    @Override
    protected void onActivityResume(Context context, String pageName) {
        if ((context != null)) {
            MobclickAgent.onResume(context);
        }
    }

    @Override
    protected void onActivityPause(Context context, String pageName) {
        if ((context != null)) {
            MobclickAgent.onPause(context);
        }
    }

    @Override
    protected void onFragmentResume(Fragment fragment, String pageName) {
        if (fragment != null) {
            // Without a page name, the fragment's fully qualified class name is used.
            // onFragmentPause derives the same name, so the onPageStart and onPageEnd calls pair
            // up.
            MobclickAgent.onPageStart(pageName == null ? fragment.getClass().getName() : pageName);
        }
    }

    @Override
    protected void onFragmentPause(Fragment fragment, String pageName) {
        if (fragment != null) {
            MobclickAgent.onPageEnd(pageName == null ? fragment.getClass().getName() : pageName);
        }
    }

    @Override
    protected void onClick(Context context, String point) {
        if (context != null) {
            MobclickAgent.onEvent(context, point);
        }
    }

    @Override
    protected void onClick(Context context, String point, String value) {
        if (context != null) {
            MobclickAgent.onEvent(context, point, value);
        }
    }

    /**
     * Wraps the single key/value pair in a map, the form MobclickAgent.onEvent takes for event
     * attributes.
     */
    @Override
    protected void onClick(Context context, String point, String key, String value) {
        if (context != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            MobclickAgent.onEvent(context, point, map);
        }
    }
}
