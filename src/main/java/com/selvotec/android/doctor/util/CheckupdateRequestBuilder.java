/*
 * Builds the update-check request: the API name, a fixed app parameter, the caller's source code,
 * and CheckUpdateStatus as the class the response is parsed into.
 */
package com.selvotec.android.doctor.util;

import com.selvotec.android.base.http.BaseRequest;

/**
 * 检查更新接口参数
 */
public class CheckupdateRequestBuilder extends BaseRequest.Builder {
    public CheckupdateRequestBuilder(String from) {
        api("index_checkUpdate");
        put("app", "doctor");
        put("from", from);
        clazz(CheckUpdateStatus.class);
    }
}
