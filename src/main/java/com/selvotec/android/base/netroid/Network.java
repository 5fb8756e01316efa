package com.selvotec.android.base.netroid;

/**
 * Performs a request over HTTP.
 */
public interface Network {
    /**
     * Performs request; download progress goes to delivery.
     */
    NetworkResponse performRequest(Request<?> request, Delivery delivery) throws NetroidError;
}
