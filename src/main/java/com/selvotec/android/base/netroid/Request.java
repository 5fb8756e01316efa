/*
 * Describes one HTTP call and turns its answer into a typed result. RequestPerformer drives it on
 * a worker thread through prepare, the network and parseNetworkResponse, then a Delivery calls
 * deliverSuccess or deliverError. Subclasses override getBody, shouldCache, handleResponse and
 * parseNetworkResponse to change what is sent, cached, read and produced. The canceled flag can be
 * set from any thread and is read on the worker and delivery threads.
 */
package com.selvotec.android.base.netroid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP request: url, method, headers, body, and how its response becomes a result
 * ({@link #parseNetworkResponse}); the result goes to its {@link Listener}.
 */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    /**
     * Milliseconds, so 10 seconds; setTimeoutMs changes it per request.
     */
    private static final int DEFAULT_TIMEOUT_MS = 10000;

    private final int mMethod;
    private final String mUrl;
    /**
     * getHeaders returns this map itself, so anyone holding it can still add or change headers.
     */
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    private Listener<T> mListener;
    /**
     * volatile so that a cancel from any thread is seen by the worker and delivery threads.
     */
    private volatile boolean mCanceled = false;
    private int mTimeoutMs = DEFAULT_TIMEOUT_MS;

    public Request(String url, Listener<T> listener) {
        this(Method.GET, url, listener);
    }

    public Request(int method, String url, Listener<T> listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The url is the DiskCache key, so two requests for the same url share one cached body
     * whatever their method or body.
     */
    public String getCacheKey() {
        return mUrl;
    }

    public Listener<T> getListener() {
        return mListener;
    }

    public void setListener(Listener<T> listener) {
        mListener = listener;
    }

    public void addHeader(String field, String value) {
        mHeaders.put(field, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public int getTimeoutMs() {
        return mTimeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        mTimeoutMs = timeoutMs;
    }

    /**
     * Called on the worker thread right before the request is performed (headers may still be
     * added here).
     */
    public void prepare() {
    }

    /**
     * The body of a POST, or null.
     */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * Whether the response body is kept in (and taken from) the queue's DiskCache.
     */
    public boolean shouldCache() {
        return false;
    }

    public void cancel() {
        // Only sets the flag: a request already on the network runs to the end, and
        // RequestPerformer then reports a cancel instead of a result.
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Reads the body of a successful response; the default keeps it all in memory.
     */
    public byte[] handleResponse(HttpURLConnection connection, Delivery delivery) throws IOException, NetroidError {
        // The default ignores delivery, so no download progress is posted from here.
        InputStream in = connection.getInputStream();
        try {
            return readFully(in);
        } finally {
            in.close();
        }
    }

    protected static byte[] readFully(InputStream in) throws IOException {
        // A null stream gives a null body rather than an empty one.
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Reads until end of stream, so the whole body is held in memory at once; toByteArray then
        // copies it, e.g. a 1 MB body briefly needs about 2 MB.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * The result of the response (called on the worker thread).
     */
    protected abstract T parseNetworkResponse(NetworkResponse response) throws NetroidError;

    public void deliverSuccess(T response) {
        // With no listener the result is dropped quietly; deliverError below does the same.
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    public void deliverError(NetroidError error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    @Override
    public String toString() {
        // Example: a cancelled request to u prints "[X] u".
        return (mCanceled ? "[X] " : "[ ] ") + mUrl;
    }
}
