/*
 * Callback that a request reports to. onStart, onLoading and onCancelled default to doing nothing,
 * while every subclass must handle onSuccess and onFailure.
 */
package com.support.v7a.appcompat.utils.http.callback;

import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

/**
 * 请求回调，全部在主线程调用
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /**
     * @param total       总字节数，未知时为 -1
     * @param current     已传输的字节数
     * @param isUploading true 表示上传进度，false 表示下载进度
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }
}
