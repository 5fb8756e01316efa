/*
 * StatusPageManager.setHelper shares one instance across all activities. Returning false hands the
 * error back, and the activity's error page is then shown with the answer's code and message.
 */
package com.selvotec.android.base.frameworks.statuspage;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;

/**
 * The app's handling of a failed request of a BaseActivity (AbsApplication's
 * getDefaultStatusPageDispatcher); returns true when it has dealt with the error.
 */
public abstract class HttpRequestStatusChangeHelper {

    public abstract boolean onError(BaseActivity activity, long id, BaseRequest request,
                                    ResponseEntity responseEntity);
}
