/*
 * Cancellation handle for one request: cancel records a flag and also forwards to the Future once
 * one has been attached with setFuture.
 */
package com.support.v7a.appcompat.utils.http;

import java.util.concurrent.Future;

/**
 * 一次请求的句柄，用于取消
 */
public class HttpHandler<T> {

    /**
     * volatile so that a cancel made on one thread is seen by another thread reading isCancelled.
     */
    private volatile boolean cancelled;
    private Future<?> future;

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        cancel(false);
    }

    /**
     * @param mayInterruptIfRunning 是否中断正在传输的线程
     */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
