/*
 * Loads the detail of one telephone order from payment_getTelOrderDetail by order id and hands it
 * to the detail fragment. On success the TelOrderDetail is bound. On failure the fragment's
 * default error handling runs first, and then the page switches to its error state.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.telconsult.TelOrderDetailFragment;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetail;

/**
 * 电话咨询订单详情
 */
public class TelOrderDetailApi extends AbsAPIRequestNew<TelOrderDetailFragment, TelOrderDetail> {

    public TelOrderDetailApi(TelOrderDetailFragment reference, String orderId) {
        super(reference);
        putParams("orderId", orderId);
    }

    @Override
    public Class<TelOrderDetail> getClazz() {
        return TelOrderDetail.class;
    }

    @Override
    public String getApi() {
        return "payment_getTelOrderDetail";
    }

    @Override
    public void onSuccess(TelOrderDetailFragment fragment, TelOrderDetail response) {
        fragment.bindData(response);
    }

    @Override
    public void onError(TelOrderDetailFragment fragment, int errorCode, String msg) {
        fragment.defaultErrorHandle(errorCode, msg);
        // Set after defaultErrorHandle, so the error status is the last one this call sets on the
        // page.
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
