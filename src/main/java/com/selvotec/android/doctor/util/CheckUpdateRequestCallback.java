/*
 * A base callback for the update-check request whose success and failure handlers do nothing, so
 * subclasses can call super and override only what they need.
 */
package com.selvotec.android.doctor.util;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;

public class CheckUpdateRequestCallback extends RequestCallbackV2<CheckUpdateStatus> {
    @Override
    public void onSuccess(long id, BaseRequest request, CheckUpdateStatus entity) {
    }

    @Override
    public void onFailed(long id, BaseRequest request, CheckUpdateStatus entity) {
    }
}
