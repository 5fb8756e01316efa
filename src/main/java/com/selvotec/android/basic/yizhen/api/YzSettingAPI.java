/*
 * Posts the settings chosen in SettingFragment to "payment_setYizhenInfos", the same endpoint the
 * detail screen's edit request uses, with the current user's id plus five values from the dto. The
 * outcome, a YzSettingResponse or an error code and message, is forwarded unchanged to the
 * HttpListener.
 */
package com.selvotec.android.basic.yizhen.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.SettingFragment;
import com.selvotec.android.basic.yizhen.entity.YzSettingRequestDto;
import com.selvotec.android.basic.yizhen.entity.YzSettingResponse;
import com.selvotec.android.doctor.entity.User;

public class YzSettingAPI extends AbsAPIRequestNew<SettingFragment, YzSettingResponse> {


    private HttpListener listener;

    /**
     * Values are converted with String.valueOf, so an unset int field carries its -1 default; for
     * example, an unset limitNum is sent as "-1".
     */
    public YzSettingAPI(SettingFragment fragment, YzSettingRequestDto dto, HttpListener httpListener) {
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
    public void onSuccess(SettingFragment fragment, YzSettingResponse yzSettingResponse) {
        listener.onSuccess(yzSettingResponse);
    }

    @Override
    public void onError(SettingFragment fragment, int errorCode, String errorMessage) {
        listener.onFail(errorCode, errorMessage);
    }

}
