/*
 * Analytics hooks that TraceUtils forwards each event to once it is set through setTracer.
 */
package com.selvotec.android.base.trace;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 统计代码
 */
public abstract class Tracer {
    protected abstract void onActivityResume(Context context, String class_name);

    protected abstract void onActivityPause(Context context, String class_name);

    protected abstract void onFragmentResume(Fragment fragment, String view_name);

    protected abstract void onFragmentPause(Fragment fragment, String view_name);

    protected abstract void onClick(Context context, String label);

    /**
     * TraceUtils passes its label, stripped to letters, digits and underscores, as the first
     * string argument.
     */
    protected abstract void onClick(Context context, String category, String action);

    protected abstract void onClick(Context context, String category, String action, String label);

}
