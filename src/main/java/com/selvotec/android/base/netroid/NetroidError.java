/*
 * Checked exception for every request failure; only the NetworkResponse constructor fills
 * networkResponse, all others leave it null.
 */
package com.selvotec.android.base.netroid;

/**
 * A request failed: no connection, a timeout, an I/O error or an HTTP status outside 2xx (then
 * networkResponse holds the status and body).
 */
public class NetroidError extends Exception {

    public final NetworkResponse networkResponse;

    public NetroidError() {
        networkResponse = null;
    }

    public NetroidError(NetworkResponse response) {
        // The message names the status, e.g. 404 gives "HTTP status 404", and a null response
        // gives "HTTP status ?".
        super("HTTP status " + (response == null ? "?" : String.valueOf(response.statusCode)));
        networkResponse = response;
    }

    public NetroidError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public NetroidError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public NetroidError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
