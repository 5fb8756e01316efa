/*
 * Opens an HttpURLConnection from a Request and sends it. The request's timeout is used for both
 * connect and read, the HTTP cache is off, and an optional SSL socket factory is applied to https.
 * The User-Agent is set first and then the request's own headers, which can replace it because
 * they are set later. Every method other than POST is sent as GET. A POST body is written before
 * returning, so the caller only reads the response.
 */
package com.selvotec.android.base.netroid.stack;

import com.selvotec.android.base.netroid.Request;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * An {@link HttpStack} on HttpURLConnection, sending the given User-Agent.
 */
public class HurlStack implements HttpStack {

    private final String mUserAgent;
    private final SSLSocketFactory mSslSocketFactory;

    /**
     * @param sslSocketFactory for https connections; null for the default one
     */
    public HurlStack(String userAgent, SSLSocketFactory sslSocketFactory) {
        mUserAgent = userAgent;
        mSslSocketFactory = sslSocketFactory;
    }

    @Override
    public HttpURLConnection performRequest(Request<?> request) throws IOException {
        URL url = new URL(request.getUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // Responses never come from, or go into, the platform HTTP cache.
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // The instanceof test makes plain http URLs ignore the factory.
        if (mSslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(mSslSocketFactory);
        }
        if (mUserAgent != null) {
            connection.setRequestProperty("User-Agent", mUserAgent);
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (request.getMethod() == Request.Method.POST) {
            connection.setRequestMethod("POST");
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                // Set after the request's headers, so it overrides a Content-Type that the request
                // named itself; it is only set when there is a body.
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                // getOutputStream() opens the connection, so every header must be set above this
                // line.
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                out.write(body);
                out.close();
            }
        } else {
            connection.setRequestMethod("GET");
        }
        return connection;
    }
}
