package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.telconsult.TelOrderWaitListFragment;
import com.selvotec.android.biz.telconsult.entity.GetServiceTime;
import com.selvotec.android.doctor.util.ToastUtil;

public class GetTelCallTimeApi extends AbsAPIRequestNew<TelOrderWaitListFragment, GetServiceTime> {

    String orderId;

    public GetTelCallTimeApi(TelOrderWaitListFragment reference, String orderId) {
        super(reference);
        this.orderId = orderId;
    }

    @Override
    public String getApi() {
        return "payment_getServiceTime";
    }

    @Override
    public Class<GetServiceTime> getClazz() {
        return GetServiceTime.class;
    }

    @Override
    public void onSuccess(TelOrderWaitListFragment telOrderDetailFragment, GetServiceTime result) {
        telOrderDetailFragment.closeProgress();
        telOrderDetailFragment.showUpdateCallTimeDialog(result.content.time, orderId);
    }

    @Override
    public void onError(TelOrderWaitListFragment telOrderDetailFragment, int errorCode, String msg) {
        telOrderDetailFragment.closeProgress();
        ToastUtil.longShow(msg);
    }
}
