/*
 * One lazily created instance keeps a single helper for every activity; getInstance is
 * synchronized, so concurrent first calls share one object.
 */
package com.selvotec.android.base.frameworks.statuspage;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;

/**
 * Decides what a BaseActivity shows when one of its requests fails: the app's
 * HttpRequestStatusChangeHelper first; if that does not deal with it, the activity's error page
 * with the code and message of the answer.
 */
public class StatusPageManager {

    private static StatusPageManager mInstance;
    private HttpRequestStatusChangeHelper mHelper;

    public static synchronized StatusPageManager getInstance() {
        if (mInstance == null) {
            mInstance = new StatusPageManager();
        }
        return mInstance;
    }

    public void setHelper(HttpRequestStatusChangeHelper helper) {
        mHelper = helper;
    }

    public HttpRequestStatusChangeHelper getHelper() {
        return mHelper;
    }

    public void onError(BaseActivity activity, long id, BaseRequest request, ResponseEntity entity) {
        // Answers that arrive after the activity has started finishing are dropped, before the
        // helper sees them.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mHelper != null && mHelper.onError(activity, id, request, entity)) {
            return;
        }
        // With no answer at all, the code is -1 and the message null; the request itself goes
        // along as the status data.
        int code = entity == null ? -1 : entity.errorCode;
        String msg = entity == null ? null : entity.msg;
        activity.setStatus(BaseActivity.INT_STATUS_ERROR, code, msg, request);
    }
}
