/*
 * Base class a caller extends to hear from a Request; only onSuccess must be written, every other
 * step has an empty default.
 */
package com.selvotec.android.base.netroid;

/**
 * Callbacks of a {@link Request}, delivered (by the RequestQueue) on the main thread, in this
 * order: onPreExecute, onProgressChange (downloads), then onSuccess, onError or onCancel, and
 * last onFinish.
 */
public abstract class Listener<T> {

    /**
     * The request is about to be performed.
     */
    public void onPreExecute() {
    }

    /**
     * The request is over, whatever its outcome.
     */
    public void onFinish() {
    }

    /**
     * Receives whatever parseNetworkResponse returned.
     */
    public abstract void onSuccess(T response);

    /**
     * Empty by default, so a failure passes silently unless this is overridden.
     */
    public void onError(NetroidError error) {
    }

    /**
     * The request was cancelled (before or while it was performed).
     */
    public void onCancel() {
    }

    /**
     * Download progress: fileSize is the whole size (0 when unknown), downloadedSize what is
     * stored so far.
     */
    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
