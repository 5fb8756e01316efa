/*
 * Per-task callbacks that TXUploadManager dispatches by task uuid: status codes from
 * TXUploadInfo.UploadStatus, byte progress, the finished task on success, and the error code on
 * failure.
 */
package com.selvotec.android.prehospital.brandcollege.video.txupload;

public interface PerUploadListener {
    void onStatusChanged(int state);

    void onProgressChanged(long uploadedSize, long videoSize);

    void onUploadSuccess(TXUploadInfo info);

    void onUploadFail(int errorCode);
}
