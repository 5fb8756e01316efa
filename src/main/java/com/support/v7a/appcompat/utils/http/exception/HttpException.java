/*
 * Checked exception for failed requests. The code is set only by the two-argument constructor and
 * stays 0 when the exception is built from a message or a cause alone.
 */
package com.support.v7a.appcompat.utils.http.exception;

/**
 * 网络请求失败：exceptionCode 为 HTTP 状态码，网络异常时为 0
 */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
