/*
 * Requests the current user's settings from the "payment_showSpaceYizhenInfos" endpoint for
 * DetailFragment, sending only the userId taken from the User singleton. The reply is parsed as
 * YzDetailResponse. Both the parsed reply and any error code with its message go to the
 * HttpListener given at construction, not to the fragment, which the callbacks receive but do not
 * use.
 */
package com.selvotec.android.basic.yizhen.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.DetailFragment;
import com.selvotec.android.basic.yizhen.entity.YzDetailResponse;
import com.selvotec.android.doctor.entity.User;

public class YzDetailAPI extends AbsAPIRequestNew<DetailFragment, YzDetailResponse> {


    private HttpListener listener;

    public YzDetailAPI(DetailFragment fragment, HttpListener httpListener) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
        this.listener = httpListener;
    }

    @Override
    public Class<YzDetailResponse> getClazz() {
        return YzDetailResponse.class;
    }

    @Override
    public String getApi() {
        return "payment_showSpaceYizhenInfos";
    }

    @Override
    public void onSuccess(DetailFragment fragment, YzDetailResponse yzDetailRespone) {
        listener.onSuccess(yzDetailRespone);
    }

    @Override
    public void onError(DetailFragment fragment, int errorCode, String errorMessage) {
        listener.onFail(errorCode, errorMessage);
    }

}
