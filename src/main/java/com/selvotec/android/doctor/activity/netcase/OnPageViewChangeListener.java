/*
 * Callback invoked when a page view changes; it carries no arguments.
 */
package com.selvotec.android.doctor.activity.netcase;

public interface OnPageViewChangeListener {
    void onChangeListener();
}
