/*
 * Callbacks that tell a listener about upload progress, upload state changes and a deleted task
 * for a user.
 */
package com.selvotec.android.prehospital.brandcollege.video.txupload;

public interface UploadListener {
    void onUploadProgressChanged();

    void onUploadStateChanged();

    void onDeleteTask(String userId);
}
