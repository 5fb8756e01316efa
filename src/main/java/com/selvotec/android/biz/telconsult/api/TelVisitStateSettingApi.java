/*
 * Switches the doctor's online telephone visit state through index_setTelVisitState and reports
 * back to the home service fragment. Success only triggers a reload of the home page. Failure
 * removes the progress, closes the visit dialog and shows the server's message.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.basic.home.HomeServiceFragment;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 在线电话接诊状态设置: state 1 开始(visitTimeType 为时间区间), 0 结束
 */
public class TelVisitStateSettingApi extends AbsAPIRequestNew<HomeServiceFragment, ResponseData> {

    public TelVisitStateSettingApi(HomeServiceFragment reference, String state, String visitTimeType) {
        super(reference);
        putParams("state", state);
        // visitTimeType is put for both states, including 0; whatever value the caller passes is
        // sent.
        putParams("visitTimeType", visitTimeType);
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "index_setTelVisitState";
    }

    @Override
    public void onSuccess(HomeServiceFragment fragment, ResponseData response) {
        // The home page is reloaded; its reply closes the progress and the setting dialog.
        fragment.refreshData();
    }

    @Override
    public void onError(HomeServiceFragment fragment, int errorCode, String msg) {
        // No reload happens on error, so the progress and the dialog have to be closed here
        // instead.
        fragment.removeProgress();
        fragment.closeTelVisitDialog();
        ToastUtil.longShow(msg);
    }
}
