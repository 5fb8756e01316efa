/* Stand-in for the Tingyun (networkbench) agent's NBSInstrumentation (not served): passes each call
 * through to the connection / HttpClient call it wraps. */
package com.networkbench.agent.impl.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.net.URLConnection;

public final class NBSInstrumentation {

    private NBSInstrumentation() {
    }

    /** The agent wraps the opened connection; here it is returned as it is. */
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request)
            throws IOException, ClientProtocolException {
        return client.execute(request);
    }
}
