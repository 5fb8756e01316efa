/*
 * Holds one HTTP answer in final fields, built by the network or from cached bytes.
 */
package com.selvotec.android.base.netroid;

import java.util.Collections;
import java.util.Map;

/**
 * Status, body, headers and charset of an HTTP response.
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final String charset;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, String charset) {
        this.statusCode = statusCode;
        this.data = data;
        // Null headers become an empty map, so readers never need a null check.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.charset = charset;
    }

    public NetworkResponse(byte[] data, String charset) {
        // Used for cache hits: status 200 and no headers are assumed.
        this(200, data, null, charset);
    }
}
