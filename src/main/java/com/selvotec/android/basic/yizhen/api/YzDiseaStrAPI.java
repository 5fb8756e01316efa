/*
 * Sends the same "payment_showSpaceYizhenInfos" request as the detail request, carrying only the
 * current user's id, but is bound to SettingFragment. The parsed YzDetailResponse, or an error
 * code with its message, is handed straight to the HttpListener passed in; the fragment argument
 * of each callback is not used.
 */
package com.selvotec.android.basic.yizhen.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.SettingFragment;
import com.selvotec.android.basic.yizhen.entity.YzDetailResponse;
import com.selvotec.android.doctor.entity.User;

public class YzDiseaStrAPI extends AbsAPIRequestNew<SettingFragment, YzDetailResponse> {


    private HttpListener listener;

    public YzDiseaStrAPI(SettingFragment fragment, HttpListener httpListener) {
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
    public void onSuccess(SettingFragment fragment, YzDetailResponse yzDetailRespone) {
        listener.onSuccess(yzDetailRespone);
    }

    @Override
    public void onError(SettingFragment fragment, int errorCode, String errorMessage) {
        listener.onFail(errorCode, errorMessage);
    }

}
