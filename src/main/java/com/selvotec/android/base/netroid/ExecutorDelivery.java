/*
 * Wraps every delivery step in a Runnable and hands it to one Executor, so the listener's
 * callbacks run wherever that executor runs them, in posting order when it is a Handler. Each step
 * reads the request's listener when it runs, not when it is posted, and skips a null listener.
 * Success is the only step that checks cancellation again.
 */
package com.selvotec.android.base.netroid;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Delivers the listener callbacks through an Executor (a Handler's thread, or directly).
 */
public class ExecutorDelivery implements Delivery {

    /**
     * Set once in either constructor and used for every step.
     */
    private final Executor mResponsePoster;

    /**
     * Handler form: each callback is posted to the handler's looper, e.g. a main-looper Handler
     * puts them all on the UI thread.
     */
    public ExecutorDelivery(final Handler handler) {
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * Executor form: callbacks run wherever the executor runs them, including the calling thread
     * for a direct executor.
     */
    public ExecutorDelivery(Executor executor) {
        mResponsePoster = executor;
    }

    @Override
    public void postPreExecute(final Request<?> request) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                Listener<?> listener = request.getListener();
                if (listener != null) {
                    listener.onPreExecute();
                }
            }
        });
    }

    @Override
    public <T> void postResponse(final Request<T> request, final T response) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                // A cancel that lands after parsing but before this runnable still wins: the
                // listener gets onCancel instead of onSuccess and the result is dropped.
                if (request.isCanceled()) {
                    Listener<T> listener = request.getListener();
                    if (listener != null) {
                        listener.onCancel();
                    }
                    return;
                }
                request.deliverSuccess(response);
            }
        });
    }

    @Override
    public void postError(final Request<?> request, final NetroidError error) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                // Goes through Request.deliverError, which does its own null check; unlike
                // success, it is not turned into onCancel for a cancelled request.
                request.deliverError(error);
            }
        });
    }

    @Override
    public void postCancel(final Request<?> request) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                Listener<?> listener = request.getListener();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void postFinish(final Request<?> request) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                Listener<?> listener = request.getListener();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    @Override
    public void postDownloadProgress(final Request<?> request, final long fileSize, final long downloadedSize) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                Listener<?> listener = request.getListener();
                if (listener != null) {
                    listener.onProgressChange(fileSize, downloadedSize);
                }
            }
        });
    }
}
