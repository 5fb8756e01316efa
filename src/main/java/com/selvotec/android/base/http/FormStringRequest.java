/*
 * Overrides three points of Volley's StringRequest. getHeaders hands back the caller's map, and
 * getParams builds the form body from the caller's map. parseNetworkResponse turns the raw bytes
 * into text, unzipping them first when the response is labelled gzip. Both maps are kept as given,
 * not copied, so changing them before the request is sent changes what goes out.
 */
package com.selvotec.android.base.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * StringRequest that carries its own HTTP headers and form parameters, as the app's requests are
 * built: method, url, headers, params, listener, error listener. A gzip body (the headers ask for
 * one) is unpacked before the text is read.
 */
public class FormStringRequest extends StringRequest {

    private final Map<String, String> mHeaders;
    private final Map<String, String> mParams;

    public FormStringRequest(int method, String url, Map<String, String> headers,
                             Map<String, String> params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mHeaders = headers;
        mParams = params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returned as given; a null map passes on unchanged.
        return mHeaders;
    }

    /**
     * A parameter without a value is left out of the form (as the app's own Volley did): a first
     * load that has no coupon id yet sends none.
     */
    @Override
    protected Map<String, String> getParams() {
        if (mParams == null) {
            return null;
        }
        // A new map is built on each call: {a=1, b=null} sends only a=1. A null map returns null,
        // which Volley's getBody treats as having no form body.
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                params.put(e.getKey(), e.getValue());
            }
        }
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        String encoding = response.headers == null ? null : response.headers.get("Content-Encoding");
        // Matched without regard to case and as a substring, so "GZIP" and "x-gzip" both count.
        if (encoding != null && encoding.toLowerCase().contains("gzip")) {
            try {
                // data changes only if unpacking succeeds; on failure the original bytes are kept.
                data = gunzip(data);
            } catch (IOException e) {
                // not really gzip: read the bytes as they are
            }
        }
        String parsed;
        try {
            // The charset comes from the Content-Type header, with UTF-8 when none is named; a
            // charset name the platform does not know falls back to the platform default.
            parsed = new String(data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(data);
        }
        // The cache entry is derived from the response headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        // The GZIPInputStream constructor reads the gzip header, so bytes that are not gzip fail
        // here with an IOException.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads in 4096-byte chunks until the end of the stream, and the output grows to the full
        // unpacked size.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
