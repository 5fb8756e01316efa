/*
 * Fetches the service time through payment_getServiceTime for a TelOrderDetailFragment, adding no
 * parameters of its own. Both outcomes first close the fragment's progress indicator. On success
 * it passes result.content.time to the fragment's update-call-time dialog; on error it toasts the
 * server message.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.telconsult.TelOrderDetailFragment;
import com.selvotec.android.biz.telconsult.entity.GetServiceTime;
import com.selvotec.android.doctor.util.ToastUtil;

public class GetCallTimeApi extends AbsAPIRequestNew<TelOrderDetailFragment, GetServiceTime> {

    public GetCallTimeApi(TelOrderDetailFragment reference) {
        super(reference);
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
    public void onSuccess(TelOrderDetailFragment telOrderDetailFragment, GetServiceTime result) {
        // result.content must be non-null here, since it is dereferenced without a check.
        telOrderDetailFragment.closeProgress();
        telOrderDetailFragment.showUpdateCallTimeDialog(result.content.time);
    }

    @Override
    public void onError(TelOrderDetailFragment telOrderDetailFragment, int errorCode, String msg) {
        telOrderDetailFragment.closeProgress();
        ToastUtil.longShow(msg);
    }
}
