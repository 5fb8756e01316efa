/*
 * Resource-dropping hook; PostFileClient clears its file, listener and parameters here.
 */
package com.android.comm.protool;

public interface Release {
    void onRelease();
}
