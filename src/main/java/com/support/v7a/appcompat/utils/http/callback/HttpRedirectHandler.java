/*
 * Builds the follow-up request for a redirect response.
 */
package com.support.v7a.appcompat.utils.http.callback;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public interface HttpRedirectHandler {
    public HttpRequestBase getDirectRequest(HttpResponse response);
}
