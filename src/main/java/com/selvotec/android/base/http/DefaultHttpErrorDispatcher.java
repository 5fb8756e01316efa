/*
 * An HttpRequestStatusChangeHelper whose onError ignores all its arguments and returns false for
 * every failed request.
 */
package com.selvotec.android.base.http;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.statuspage.HttpRequestStatusChangeHelper;

public class DefaultHttpErrorDispatcher extends HttpRequestStatusChangeHelper {

    @Override
    public boolean onError(BaseActivity activity, long id, BaseRequest request,
            ResponseEntity responseEntity) {
        return false;
    }
}
