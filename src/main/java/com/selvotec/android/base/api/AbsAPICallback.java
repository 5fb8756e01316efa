/*
 * Listener contract typed by the ResponseData subclass its request parses into, with one method
 * for each outcome.
 */
package com.selvotec.android.base.api;

/**
 * Callback for requests that report to a listener instead of a page: the request hands its parsed
 * entity to onSuccess, or the error code and message to onError. An interface, since activities
 * implement it beside their base class.
 */
public interface AbsAPICallback<T extends ResponseData> {

    void onSuccess(T entity);

    void onError(int errorCode, String msg);
}
