/* Stand-in for the CloudWise monitoring agent's Okhttp3Injector (not served): passes the call
 * through to the OkHttpClient call it wraps. */
package com.cloudwise.agent.app.mobile.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class Okhttp3Injector {

    private Okhttp3Injector() {
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
