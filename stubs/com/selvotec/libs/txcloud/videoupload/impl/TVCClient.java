/* Stand-in for the Tencent Cloud VOD upload client of the UGC video upload SDK (not served; the app's
 * TXUGCPublish wrapper and TVCUploadListener are in the app's tree). The real client asks the VOD
 * server for an upload slot with the signature and sends the file to Tencent COS; that cloud is not
 * reachable here, so every upload is reported to the listener as failed (ERR_UPLOAD_VIDEO_FAILED,
 * not 1001, which the app takes for an expired signature and retries) and nothing is sent. */
package com.selvotec.libs.txcloud.videoupload.impl;

import android.content.Context;

import com.selvotec.libs.txcloud.videoupload.TXUGCPublishTypeDef;

public class TVCClient {

    private boolean mCancelled;

    /**
     * The key and signature are not kept, since no upload slot is ever requested with them.
     */
    public TVCClient(Context context, String customKey, String signature) {
    }

    public void uploadVideo(String videoPath, TVCUploadListener listener) {
        if (mCancelled || listener == null) {
            return;
        }
        listener.onFailed(TXUGCPublishTypeDef.ERR_UPLOAD_VIDEO_FAILED, "视频上传服务不可用");
    }

    public void cancleUpload() {
        mCancelled = true;
    }
}
