/*
 * Fluent builder that collects an API path, form parameters, query parameters and headers, then
 * starts the call with request(). An optional activity is kept behind a SoftReference and shared
 * with the callback. The callback uses it to drop results once the activity is gone, and it
 * decides whether a loading dialog is shown.
 */
package com.selvotec.libs.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.selvotec.libs.dialog.LoadingDialog;
import com.selvotec.libs.utils.Str;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * OkHttp3 Request Builder
 */
public class RequestBuilder {

    protected String api;
    protected final HashMap<String, String> gets = new HashMap<>();
    protected final HashMap<String, String> params = new HashMap<>();
    protected final HashMap<String, String> headers = new HashMap<>();
    /**
     * Null when built without an activity; the callback then delivers results regardless of any
     * activity's state.
     */
    @Nullable
    private final SoftReference<FragmentActivity> mRef;
    private String message;

    public RequestBuilder() {
        this(null);
    }

    public RequestBuilder(FragmentActivity activity) {
        if (activity == null) {
            mRef = null;
        } else {
            mRef = new SoftReference<>(activity);
        }
    }

    public RequestBuilder api(String api) {
        this.api = api;
        return this;
    }

    /**
     * Same rule as get and header: an empty name is ignored and a null value removes the key, so
     * put("page", null) clears an earlier put("page", "2").
     */
    public RequestBuilder put(@NonNull String name, @Nullable String value) {
        if (!Str.isEmpty(name)) {
            if (value == null) {
                params.remove(name);
            } else {
                params.put(name, value);
            }
        }
        return this;
    }

    public RequestBuilder get(@NonNull String name, @Nullable String value) {
        if (!Str.isEmpty(name)) {
            if (value == null) {
                gets.remove(name);
            } else {
                gets.put(name, value);
            }
        }
        return this;
    }

    public RequestBuilder header(@NonNull String name, @Nullable String value) {
        if (!Str.isEmpty(name)) {
            if (value == null) {
                headers.remove(name);
            } else {
                headers.put(name, value);
            }
        }
        return this;
    }

    /**
     * The dialog is shown only if this message is non-empty and the activity is still reachable
     * when request() runs.
     */
    public RequestBuilder withLoading(String message) {
        this.message = message;
        return this;
    }

    /**
     * Sets the callback's activity reference and hasLoading flag before enqueue, so both are in
     * place before any result can arrive. The dialog shown here is dismissed by the callback when
     * it posts a success or failure. Returns the request id from enqueue.
     */
    public String request(RequestCallbackV3 response) {
        response.mRef = mRef;
        APIRequest request = new APIRequest(api, params, gets, headers, response);
        if (Str.notEmpty(message) && mRef != null && mRef.get() != null) {
            LoadingDialog.getInstance().show(mRef.get(), message);
            response.hasLoading = true;
        }
        return HttpClientUtil.getInstance().enqueue(request);
    }
}
