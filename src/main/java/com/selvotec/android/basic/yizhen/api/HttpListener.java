/*
 * Callback pair for a request: the typed response on success, or a status code and message on
 * failure.
 */
package com.selvotec.android.basic.yizhen.api;

public interface HttpListener<T> {

    public void onSuccess(T response);
    
    public void onFail(int statusCode, String msg);
}
