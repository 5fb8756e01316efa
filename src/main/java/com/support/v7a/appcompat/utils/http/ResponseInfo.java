/*
 * Immutable holder for a successful request's result, HTTP status code and content length, all
 * fixed at construction.
 */
package com.support.v7a.appcompat.utils.http;

/**
 * 请求成功时的结果：result 为下载的文件或响应文本
 */
public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;
    public final long contentLength;

    public ResponseInfo(T result, int statusCode, long contentLength) {
        this.result = result;
        this.statusCode = statusCode;
        this.contentLength = contentLength;
    }
}
