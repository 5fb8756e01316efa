/*
 * Separates where a request runs from where its callbacks run: RequestPerformer calls these on the
 * worker thread, and the implementation picks the listener's thread.
 */
package com.selvotec.android.base.netroid;

/**
 * Hands the outcome of a request to its {@link Listener}.
 */
public interface Delivery {

    void postPreExecute(Request<?> request);

    <T> void postResponse(Request<T> request, T response);

    void postError(Request<?> request, NetroidError error);

    void postCancel(Request<?> request);

    void postFinish(Request<?> request);

    void postDownloadProgress(Request<?> request, long fileSize, long downloadedSize);
}
