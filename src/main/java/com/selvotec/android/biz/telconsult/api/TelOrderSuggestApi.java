/*
 * Loads an order's detail for the write-suggestion page from payment_getTelOrderDetail, the same
 * API and reply type the detail screen uses, and hands it to WriteSuggestFragment. On failure the
 * default error handling runs, and the page is then left in its error state.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.telconsult.WriteSuggestFragment;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetail;

/**
 * 写建议页头部的订单信息(患者、疾病、通话时间)
 */
public class TelOrderSuggestApi extends AbsAPIRequestNew<WriteSuggestFragment, TelOrderDetail> {

    public TelOrderSuggestApi(WriteSuggestFragment reference, String orderId) {
        super(reference);
        // Only the order id is sent, the same single parameter TelOrderDetailApi sends.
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
    public void onSuccess(WriteSuggestFragment fragment, TelOrderDetail response) {
        fragment.bindData(response);
    }

    @Override
    public void onError(WriteSuggestFragment fragment, int errorCode, String msg) {
        fragment.defaultErrorHandle(errorCode, msg);
        // Set after defaultErrorHandle, so the error status is the final state this call sets.
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
