/*
 * Callbacks for one video download: failure, success with the local video path, and progress.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload.okdownload;

public interface DownloadCallback {
    void onDownloadFail();

    void onDownloadSuccess(String videoPath);

    void onUpdate(long sofar, long total, boolean done);
}
