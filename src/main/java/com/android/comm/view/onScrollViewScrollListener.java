/*
 * Callbacks ScrollStateView fires when a downward scroll streak starts and ends.
 */
package com.android.comm.view;

public interface onScrollViewScrollListener {
    void onUpScroll();

    void onDownScroll();
}
