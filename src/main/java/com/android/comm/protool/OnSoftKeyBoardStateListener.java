/*
 * Callback pair notified when the soft keyboard is shown or hidden.
 */
package com.android.comm.protool;

public interface OnSoftKeyBoardStateListener {
    void onSoftKeyBoardHide();

    void onSoftKeyBoardShow();
}
