/*
 * Sends a doctor's suggestion text for an order to payment_addTelOrderSuggestion and reports back
 * to WriteSuggestFragment. Success hands the WritesuggestEntity to the fragment's callBackData.
 * Failure restores the page content and shows the server's message; the error code is not used.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.telconsult.WriteSuggestFragment;
import com.selvotec.android.biz.telconsult.entity.WritesuggestEntity;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 发送医生对电话咨询订单的建议
 */
public class WrightSuggestSendApi extends AbsAPIRequestNew<WriteSuggestFragment, WritesuggestEntity> {

    public WrightSuggestSendApi(WriteSuggestFragment reference, String orderId, String suggestion) {
        super(reference);
        putParams("orderId", orderId);
        // The suggestion is sent as given; this class makes no empty or length check.
        putParams("suggestion", suggestion);
    }

    @Override
    public Class<WritesuggestEntity> getClazz() {
        return WritesuggestEntity.class;
    }

    @Override
    public String getApi() {
        return "payment_addTelOrderSuggestion";
    }

    @Override
    public void onSuccess(WriteSuggestFragment fragment, WritesuggestEntity response) {
        // Any status change or navigation after a successful send is left to callBackData.
        fragment.callBackData(response);
    }

    @Override
    public void onError(WriteSuggestFragment fragment, int errorCode, String msg) {
        // The page was switched to loading before sending; it goes back to the content.
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
        ToastUtil.longShow(msg);
    }
}
