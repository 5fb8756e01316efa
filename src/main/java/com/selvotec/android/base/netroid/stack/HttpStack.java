package com.selvotec.android.base.netroid.stack;

import com.selvotec.android.base.netroid.Request;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Opens the HTTP connection of a request.
 */
public interface HttpStack {
    /**
     * Sends request (method, headers, body); the response is read from the returned connection,
     * which the caller disconnects.
     */
    HttpURLConnection performRequest(Request<?> request) throws IOException;
}
