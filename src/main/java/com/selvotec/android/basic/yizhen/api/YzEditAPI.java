/*
 * Submits edited settings to "payment_setYizhenInfos" on behalf of DetailFragment. It reports the
 * parsed YzSettingResponse, or the error code and message, to the HttpListener given at
 * construction. All parameters are set in the constructor, so a request's values are fixed once it
 * is built.
 */
package com.selvotec.android.basic.yizhen.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.DetailFragment;
import com.selvotec.android.basic.yizhen.entity.YzSettingRequestDto;
import com.selvotec.android.basic.yizhen.entity.YzSettingResponse;
import com.selvotec.android.doctor.entity.User;

public class YzEditAPI extends AbsAPIRequestNew<DetailFragment, YzSettingResponse> {


    private HttpListener listener;

    /**
     * Each dto field is sent as text via String.valueOf: an int left at its -1 default goes out as
     * "-1", and a null diseaseList goes out as "null". The dto itself must not be null.
     */
    public YzEditAPI(DetailFragment fragment, YzSettingRequestDto dto, HttpListener httpListener) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("limitNum", String.valueOf(dto.limitNum));
        putParams("limitDuration", String.valueOf(dto.limitDuration));
        putParams("helpDuration", String.valueOf(dto.helpDuration));
        putParams("diseaseList", String.valueOf(dto.diseaseList));
        putParams("openTel", String.valueOf(dto.openTel));
        this.listener = httpListener;
    }

    @Override
    public Class<YzSettingResponse> getClazz() {
        return YzSettingResponse.class;
    }

    @Override
    public String getApi() {
        return "payment_setYizhenInfos";
    }

    @Override
    public void onSuccess(DetailFragment fragment, YzSettingResponse detailResponse) {
        listener.onSuccess(detailResponse);
    }

    @Override
    public void onError(DetailFragment fragment, int errorCode, String errorMessage) {
        listener.onFail(errorCode, errorMessage);
    }

}
