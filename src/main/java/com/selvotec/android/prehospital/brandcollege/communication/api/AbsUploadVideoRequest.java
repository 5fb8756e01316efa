/*
 * Describes one video upload for UploadVideoHelper: getParams supplies the file path and rotation
 * under the FILE_PATH and ROTATION keys, and the other three methods receive progress, success and
 * failure.
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import com.selvotec.android.prehospital.brandcollege.communication.entity.UploadVideoResult;

import java.util.Map;

public abstract class AbsUploadVideoRequest {
    public static final String FILE_PATH = "filePath";
    public static final String ROTATION = "rotation";

    public abstract Map<String, String> getParams();

    public abstract void onProgress(float progress);

    public abstract void uploadSuccess(UploadVideoResult result);

    public abstract void uploadFail(int errorCode, String msg);
}
