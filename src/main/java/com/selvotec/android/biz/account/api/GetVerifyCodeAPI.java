/*
 * Requests a verification code from the doctoruser_getverifycode4changebankcard endpoint, sending
 * only the current user's id as spaceId, and parses the reply into VerifyCodeResponse. It pairs
 * with CheckVerifyCodeAPI, which sends the same spaceId plus a code to a matching endpoint. Both
 * forward base-class callbacks unchanged to their HttpListener.
 */
package com.selvotec.android.biz.account.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.api.HttpListener;
import com.selvotec.android.biz.account.VerifyCodeFragment;
import com.selvotec.android.biz.account.entity.VerifyCodeResponse;
import com.selvotec.android.doctor.entity.User;

public class GetVerifyCodeAPI extends AbsAPIRequestNew<VerifyCodeFragment, VerifyCodeResponse> {
    private HttpListener listener;

    public GetVerifyCodeAPI(VerifyCodeFragment reference, HttpListener listener) {
        super(reference);
        putParams("spaceId", "" + User.getInstance().getUserId());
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
        return "doctoruser_getverifycode4changebankcard";
    }

    @Override
    public Class<VerifyCodeResponse> getClazz() {
        return VerifyCodeResponse.class;
    }
}
