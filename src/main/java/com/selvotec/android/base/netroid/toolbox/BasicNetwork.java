/*
 * Runs one request over an HttpStack and turns the outcome into a NetworkResponse or a
 * NetroidError. It copies the first value of each response header and finds the charset from
 * Content-Type. On a 2xx status the request reads the body itself through handleResponse, with the
 * Delivery passed on for progress. Any other status reads the error stream into a NetworkResponse
 * carried by the thrown NetroidError. Timeouts and other IO errors become NetroidErrors, a
 * malformed URL becomes an unchecked exception, and finally disconnects any opened connection.
 */
package com.selvotec.android.base.netroid.toolbox;

import com.selvotec.android.base.netroid.Delivery;
import com.selvotec.android.base.netroid.Network;
import com.selvotec.android.base.netroid.NetroidError;
import com.selvotec.android.base.netroid.NetworkResponse;
import com.selvotec.android.base.netroid.Request;
import com.selvotec.android.base.netroid.stack.HttpStack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link Network} over an {@link HttpStack}: a 2xx response body is read by the request
 * (Request.handleResponse), any other status becomes a NetroidError holding the response.
 */
public class BasicNetwork implements Network {

    private final HttpStack mHttpStack;
    private final String mDefaultCharset;

    /**
     * @param defaultCharset charset of responses that name none
     */
    public BasicNetwork(HttpStack httpStack, String defaultCharset) {
        mHttpStack = httpStack;
        mDefaultCharset = defaultCharset;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request, Delivery delivery) throws NetroidError {
        HttpURLConnection connection = null;
        try {
            connection = mHttpStack.performRequest(request);
            int statusCode = connection.getResponseCode();
            // getResponseCode() returns -1 when the response is not valid HTTP; turning it into an
            // IOException sends it to the NetroidError catch below.
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            Map<String, String> headers = new HashMap<String, String>();
            // Multi-valued headers keep only their first value, and the null key that
            // HttpURLConnection uses for the status line is skipped.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            String charset = parseCharset(connection.getContentType());
            // 1xx and 3xx count as errors too. A 404, for example, throws a NetroidError whose
            // NetworkResponse holds 404 and the error body.
            if (statusCode < 200 || statusCode > 299) {
                byte[] errorData = readFully(connection.getErrorStream());
                throw new NetroidError(new NetworkResponse(statusCode, errorData, headers, charset));
            }
            // Headers and charset are read before this call, so they are ready whatever
            // handleResponse does with the stream.
            byte[] data = request.handleResponse(connection, delivery);
            return new NetworkResponse(statusCode, data, headers, charset);
        } catch (SocketTimeoutException e) {
            throw new NetroidError("Connection timeout: " + request.getUrl(), e);
        } catch (MalformedURLException e) {
            throw new RuntimeException("Bad URL " + request.getUrl(), e);
        } catch (IOException e) {
            throw new NetroidError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String parseCharset(String contentType) {
        if (contentType != null) {
            // "text/html; charset=UTF-8" splits into "text/html" and "charset=UTF-8" and gives
            // "UTF-8"; the name is matched without regard to case.
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return mDefaultCharset;
    }

    private static byte[] readFully(InputStream in) throws IOException {
        // getErrorStream() can return null when there is no body, and the NetworkResponse then
        // carries null data.
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
