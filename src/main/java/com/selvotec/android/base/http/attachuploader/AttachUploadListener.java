/*
 * Upload callbacks, all invoked on AttachUploader's worker thread.
 */
package com.selvotec.android.base.http.attachuploader;

public interface AttachUploadListener {
	/**
	 * 已完成
	 */
	public void onCompleted(AttachmentResponseEntity entity);

	/**
	 * 进度
	 */
	public void onProgress(long sent, long total);

	/**
	 * 上传错误
	 */
	public void onError(int errorCode, String errorMsg);
}
