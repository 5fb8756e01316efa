/*
 * Fetches the service time through payment_getServiceTime for any screen that implements
 * CallTimeView, not just one fragment type as in GetCallTimeApi. It keeps the order id given at
 * construction and hands it back with the time, so a list screen knows which order the dialog is
 * for. The id is not added to the request parameters here.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.telconsult.entity.GetServiceTime;
import com.selvotec.android.doctor.util.ToastUtil;

public class GetTelCallTimeApi extends AbsAPIRequestNew<GetTelCallTimeApi.CallTimeView, GetServiceTime> {

    /**
     * 请求改约时间的列表页(TelOrderWaitListFragment, TelOrderExeListFragment)
     */
    public interface CallTimeView {
        void closeProgress();

        void showUpdateCallTimeDialog(String time, String orderId);
    }

    /**
     * Stored only to be echoed back in onSuccess.
     */
    String orderId;

    public GetTelCallTimeApi(CallTimeView reference, String orderId) {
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
    public void onSuccess(CallTimeView telOrderDetailFragment, GetServiceTime result) {
        // Progress closes in both outcomes; result.content is dereferenced without a null check.
        telOrderDetailFragment.closeProgress();
        telOrderDetailFragment.showUpdateCallTimeDialog(result.content.time, orderId);
    }

    @Override
    public void onError(CallTimeView telOrderDetailFragment, int errorCode, String msg) {
        telOrderDetailFragment.closeProgress();
        ToastUtil.longShow(msg);
    }
}
