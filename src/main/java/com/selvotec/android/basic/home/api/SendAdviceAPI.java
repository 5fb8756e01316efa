/*
 * Sends a suggestion to "doctoruser_sendSuggestion" with adviceType fixed to "1" and the caller's
 * serviceType, passing success and error straight on to the given AbsAPICallback.
 */
package com.selvotec.android.basic.home.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.base.api.ResponseData;

public class SendAdviceAPI extends AbsAPIRequestUltra<AbsAPICallback, ResponseData> {
    public SendAdviceAPI(AbsAPICallback reference, String serviceType) {
        super(reference);
        // adviceType is the same for every request built here; only serviceType changes from
        // caller to caller.
        putParams("adviceType", "1");
        putParams("serviceType", serviceType);
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "doctoruser_sendSuggestion";
    }

    @Override
    public void onSuccess(AbsAPICallback reference, ResponseData responseData) {
        // Forwards the bare ResponseData without reading any content from it.
        reference.onSuccess(responseData);
    }

    @Override
    public void onError(AbsAPICallback reference, int errorCode, String errorMsg) {
        reference.onError(errorCode,errorMsg);
    }
}
