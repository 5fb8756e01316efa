/*
 * Callback with no arguments, invoked when a sound error is reported.
 */
package com.android.comm.video;

/**声音错误回调
 */
public interface OnSoundErrorListener {

    void onSoundError();
}
