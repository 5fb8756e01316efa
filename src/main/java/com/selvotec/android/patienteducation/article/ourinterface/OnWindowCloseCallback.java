/*
 * Single-method callback that is invoked once a window has been closed.
 */
package com.selvotec.android.patienteducation.article.ourinterface;

public interface OnWindowCloseCallback {
    void onWindowClosed();
}
