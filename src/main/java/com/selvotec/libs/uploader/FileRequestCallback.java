/*
 * Callback for file uploads that tells the HTTP layer to decode replies as AttachmentResponse. It
 * forwards success and failure to the upload-specific methods, but only for requests that are
 * FileRequest instances. FileRequest also passes it to the counting body.
 */
package com.selvotec.libs.uploader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestCallbackV3;

public abstract class FileRequestCallback extends RequestCallbackV3<AttachmentResponse> {

    public abstract void onUploading(long uploaded, long totalBytes);

    public abstract void onUploadFailed(@NonNull FileRequest request, int errorCode, @Nullable String errorInfo);

    public abstract void onUploadSuccess(@NonNull FileRequest request, @NonNull AttachmentResponse response);

    @NonNull
    @Override
    public Class<AttachmentResponse> getClazz() {
        return AttachmentResponse.class;
    }

    @Override
    public boolean onSuccess(@NonNull APIRequest request, @NonNull AttachmentResponse response) {
        // Other request types are ignored, and in either case false is returned to the caller.
        if (request instanceof FileRequest) {
            onUploadSuccess((FileRequest) request, response);
        }
        return false;
    }

    @Override
    public boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String errorInfo) {
        if (request instanceof FileRequest) {
            onUploadFailed((FileRequest) request, errorCode, errorInfo);
        }
        return false;
    }
}
