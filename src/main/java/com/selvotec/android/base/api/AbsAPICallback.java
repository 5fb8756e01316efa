package com.selvotec.android.base.api;

/**
 * Callback for requests that report to a listener instead of a page: the request hands its parsed
 * entity to onSuccess, or the error code and message to onError.
 */
public abstract class AbsAPICallback<T extends ResponseData> {

    public abstract void onSuccess(T entity);

    public abstract void onError(int errorCode, String msg);
}
