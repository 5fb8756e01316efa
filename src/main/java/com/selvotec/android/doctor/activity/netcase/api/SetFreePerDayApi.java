/*
 * Sends a daily free-count value to the flowref_setAskIntentionNum action under the key number. It
 * then forwards either the parsed SetFreePerDayEntity or the error code and message, unchanged, to
 * the AbsAPICallback given at construction.
 */
package com.selvotec.android.doctor.activity.netcase.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.activity.netcase.entity.SetFreePerDayEntity;

/**
 * 网络问诊
 * 设置每日问卷免费数
 */
public class SetFreePerDayApi extends AbsAPIRequestUltra<AbsAPICallback, SetFreePerDayEntity> {

    public SetFreePerDayApi(String number, AbsAPICallback callback) {
        super(callback);
        // The string is queued exactly as given; nothing here parses or bounds it.
        putParams("number", number);
    }

    @Override
    public Class<SetFreePerDayEntity> getClazz() {
        return SetFreePerDayEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_setAskIntentionNum";
    }

    @Override
    public void onSuccess(AbsAPICallback absAPICallback, SetFreePerDayEntity setFreePerDayEntity) {
        absAPICallback.onSuccess(setFreePerDayEntity);
    }

    @Override
    public void onError(AbsAPICallback absAPICallback, int errorNo, String errorMsg) {
        absAPICallback.onError(errorNo, errorMsg);
    }
}
