/*
 * Fetches the detail of one telephone order for TelOrderCaseDetailFragment. The constructor fills
 * the request parameters, and getApi and getClazz tell the base request which endpoint to call and
 * which entity to parse. The two callbacks pass the parsed entity or the error straight to the
 * fragment's dealSuccess or dealError.
 */
package com.selvotec.android.doctor.activity.telorder.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.activity.telorder.TelOrderCaseDetailFragment;
import com.selvotec.android.doctor.activity.telorder.entity.TelOrderCaseDetailEntity;
import com.selvotec.android.doctor.entity.User;

public class TelOrderCaseDetailApi extends AbsAPIRequestNew<TelOrderCaseDetailFragment, TelOrderCaseDetailEntity> {

    public TelOrderCaseDetailApi(TelOrderCaseDetailFragment ref, String orderId) {
        super(ref);
        putParams("orderId", orderId);
        // Concatenating with the empty string turns the numeric user id into the string the
        // parameter map takes.
        putParams("userId", "" + User.getInstance().getUserId());
    }

    @Override
    public Class<TelOrderCaseDetailEntity> getClazz() {
        return TelOrderCaseDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "payment_getSeeRayDiseaseDetail";
    }

    @Override
    public void onSuccess(TelOrderCaseDetailFragment ref, TelOrderCaseDetailEntity telOrderCaseDetailInfoBean) {
        ref.dealSuccess(telOrderCaseDetailInfoBean);
    }

    @Override
    public void onError(TelOrderCaseDetailFragment ref, int errorCode, String errMsg) {
        ref.dealError(errorCode, errMsg);
    }
}
