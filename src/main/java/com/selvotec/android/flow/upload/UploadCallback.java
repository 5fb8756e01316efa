/*
 * Generic over the parsed response type; ProgressRequestBody sets onUpdate's done flag only when
 * the bytes written equal the total length.
 */
package com.selvotec.android.flow.upload;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 文件上传回调，都在主线程执行：onUpdate报告已写出的字节数，成功时得到解析后的实体
 */
public interface UploadCallback<T extends ResponseEntity> {

    void onUploadSuccess(T response);

    void onUploadFail(int errorCode, String errorMsg);

    void onUpdate(long contentBytesWritten, long contentLength, boolean done);
}
