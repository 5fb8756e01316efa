package com.selvotec.android.base.http;

/**
 * Receives the parsed answer of a request sent through HttpHelper (BaseRequest.Builder.request),
 * on the thread that created HttpHelper.
 */
public interface RequestCallback {

    /**
     * @param requestId      the id that request() returned
     * @param request        the request that was sent
     * @param responseEntity the answer, parsed into the request's clazz (StringResponseEntity when
     *                       none was given); errorCode 0 means success
     */
    void onReceived(long requestId, BaseRequest request, ResponseEntity responseEntity);
}
