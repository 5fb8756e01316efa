/*
 * Requests one page of settlement order explanations, 10 per page, for the given page id, and
 * sends the result back to the CashAccountFragment that made the call. A success hands over the
 * parsed CashInfoDetailEntity, and a failure hands over the error number and message.
 */
package com.selvotec.android.doctor.activity.me.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.activity.me.CashAccountFragment;
import com.selvotec.android.doctor.activity.me.entity.CashInfoDetailEntity;

public class GetCashDetailInfoApi extends AbsAPIRequestNew<CashAccountFragment, CashInfoDetailEntity> {
    @Override
    public Class<CashInfoDetailEntity> getClazz() {
        return CashInfoDetailEntity.class;
    }

    public GetCashDetailInfoApi(CashAccountFragment entry, String pageId) {
        super(entry);
        putParams("pageId", pageId);
        putParams("pageSize", "10");
    }

    @Override
    public String getApi() {
        return "doctoruser_getsettleorderexplain";
    }

    @Override
    public void onSuccess(CashAccountFragment entry, CashInfoDetailEntity response) {
        entry.onCashInfoDetailSuccess(response);
    }

    @Override
    public void onError(CashAccountFragment entry, int errno, String errorMsg) {
        entry.onCashInfoDetailFail(errno, errorMsg);
    }
}
