package com.selvotec.libs.txcloud.videoupload.impl;

/**
 * Callbacks for a single video upload; sizes in onProgress are in bytes as reported by the
 * uploader.
 */
public interface TVCUploadListener {
    /**
     * 上传成功
     * @param fileId 文件id
     * @param androidUrl Android 播放地址
     * @param webUrl web播放地址
     */
    void onSucess(String fileId, String androidUrl, String webUrl);

    /**
     * 上传失败
     * @param errCode 错误code
     * @param errMsg 错误信息
     */
    void onFailed(int errCode, String errMsg);

    /**
     * 上传进度
     * @param refUploadedSize 上传文件的已经上传的大小
     * @param refTotalSize 上传文件的总大小
     */
    void onProgress(long refUploadedSize, long refTotalSize);
}
