/*
 * Holds one Volley request queue, created lazily, and feeds every kind of API object into it. Each
 * put method turns its argument into a Volley request and adds that request to the shared queue.
 */
package com.selvotec.android.base.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selvotec.android.base.app.IPolicy;
import com.selvotec.android.base.modules.app.AppInfoHelper;

/**
 * Sends the app's API requests through one Volley queue: BaseAPI/BaseAPIForOld (putAPI,
 * putOldAPI), request-and-response objects (putNewAPI). Requests tagged with an APITag can be
 * dropped with cancelAPI.
 */
public class APIHelper implements IPolicy {

    private final Context mContext;
    private final AppInfoHelper mAppInfoHelper;
    /**
     * Created on first use by getRequestQueue; asyncInit only triggers that creation early.
     */
    private RequestQueue mRequestQueue;

    public APIHelper(Context context, AppInfoHelper appInfoHelper) {
        mContext = context;
        mAppInfoHelper = appInfoHelper;
    }

    @Override
    public void asyncInit() {
        getRequestQueue();
    }

    /**
     * Synchronized so that concurrent first callers create only one queue.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public void putAPI(BaseAPI api) {
        getRequestQueue().add(api.getAPIRequest());
    }

    public void putAPI(AbsAPIRequest request, AbsAPIResponse response) {
        // The request and response pair is wrapped in a BaseAPI and sent like any other.
        putAPI(new BaseAPI(request, response));
    }

    public void putOldAPI(BaseAPIForOld api) {
        // BaseAPIForOld is a BaseAPI, so old-style calls take the same path.
        putAPI(api);
    }

    public void putNewAPI(BaseAPINew api) {
        getRequestQueue().add(api.getAPIRequest());
    }

    public void putNewAPI(AbsAPIRequestUltra request) {
        putNewAPI(new BaseAPINew(request));
    }

    /**
     * For requests that VolleyProxy has already completed and signed; they go out the same way.
     */
    public void putNewAPIFromProxy(AbsAPIRequestUltra request) {
        putNewAPI(request);
    }

    /**
     * Cancels every pending request tagged with an APITag, so that their answers are not
     * delivered.
     */
    public void cancelAPI() {
        // The filter matches any APITag, not one particular instance. Every tagged request in the
        // queue is cancelled, whoever queued it.
        getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request.getTag() instanceof APITag;
            }
        });
    }

    public AppInfoHelper getAppInfoHelper() {
        return mAppInfoHelper;
    }
}
