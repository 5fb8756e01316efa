/* Stand-in for the CloudWise monitoring agent's HttpInjector (not served): passes each call through
 * to the URL / HttpClient call it wraps. */
package com.cloudwise.agent.app.mobile.g2;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public final class HttpInjector {

    private HttpInjector() {
    }

    public static URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request, HttpContext context)
            throws IOException, ClientProtocolException {
        return client.execute(request, context);
    }
}
