/*
 * Runs one request synchronously and reports through the Delivery in a fixed order:
 * postPreExecute, then one of postResponse, postError or postCancel, then postFinish. A DiskCache,
 * when given and when the request opts in through shouldCache, is read before the network and
 * filled after it.
 */
package com.selvotec.android.base.netroid;

import com.selvotec.android.base.netroid.cache.DiskCache;

/**
 * Performs one request on the calling thread and hands its outcome to the delivery.
 */
public class RequestPerformer {

    public static void perform(Request<?> request, Network network, Delivery delivery) {
        perform(request, network, delivery, null);
    }

    static <T> void perform(Request<T> request, Network network, Delivery delivery, DiskCache cache) {
        // Already cancelled: there is no onPreExecute, only onCancel and then onFinish.
        if (request.isCanceled()) {
            delivery.postCancel(request);
            delivery.postFinish(request);
            return;
        }
        delivery.postPreExecute(request);
        try {
            request.prepare();
            boolean useCache = cache != null && request.shouldCache();
            byte[] cached = useCache ? cache.get(request.getCacheKey()) : null;
            NetworkResponse response;
            if (cached != null) {
                // A cache hit skips the network entirely, with status 200 and UTF-8 assumed.
                response = new NetworkResponse(cached, "UTF-8");
            } else {
                response = network.performRequest(request, delivery);
                // Only bodies from the network are stored, so a cache hit is never written back.
                if (useCache && response.data != null) {
                    cache.put(request.getCacheKey(), response.data);
                }
            }
            // Cancel is checked again after the slow step, so a cancelled request is never parsed.
            if (request.isCanceled()) {
                delivery.postCancel(request);
            } else {
                T result = request.parseNetworkResponse(response);
                delivery.postResponse(request, result);
            }
        } catch (NetroidError error) {
            if (request.isCanceled()) {
                delivery.postCancel(request);
            } else {
                delivery.postError(request, error);
            }
        } catch (RuntimeException e) {
            if (request.isCanceled()) {
                delivery.postCancel(request);
            } else {
                delivery.postError(request, new NetroidError(e));
            }
        }
        // Reached after each caught outcome above, so onFinish comes last.
        delivery.postFinish(request);
    }
}
