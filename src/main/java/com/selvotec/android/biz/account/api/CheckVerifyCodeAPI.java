/*
 * Posts the current user's id as spaceId and a caller-supplied code to the
 * doctoruser_checkverifycode4changebankcard endpoint, and parses the reply into
 * VerifyCodeResponse. Success and error callbacks from the base request class go straight to the
 * HttpListener given at construction, so that listener must be non-null.
 */
package com.selvotec.android.biz.account.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.api.HttpListener;
import com.selvotec.android.biz.account.VerifyCodeFragment;
import com.selvotec.android.biz.account.entity.VerifyCodeResponse;
import com.selvotec.android.doctor.entity.User;

public class CheckVerifyCodeAPI extends AbsAPIRequestNew<VerifyCodeFragment, VerifyCodeResponse> {
    private HttpListener listener;

    public CheckVerifyCodeAPI(VerifyCodeFragment reference, String code, HttpListener listener) {
        super(reference);
        // Parameters are read once, when the request object is built.
        putParams("spaceId", "" + User.getInstance().getUserId());
        putParams("verifyCode", code);
        this.listener = listener;
    }

    @Override
    public void onSuccess(VerifyCodeFragment fragment, VerifyCodeResponse responseData) {
        listener.onSuccess(responseData);
    }

    @Override
    public void onError(VerifyCodeFragment fragment, int errorCode, String msg) {
        listener.onFail(errorCode, msg);
    }

    @Override
    public String getApi() {
        return "doctoruser_checkverifycode4changebankcard";
    }

    @Override
    public Class<VerifyCodeResponse> getClazz() {
        return VerifyCodeResponse.class;
    }


}
