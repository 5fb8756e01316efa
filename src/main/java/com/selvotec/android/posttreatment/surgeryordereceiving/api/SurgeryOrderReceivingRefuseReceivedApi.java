/*
 * Sends an accept or refuse decision for one order to doctoroperation_lowerdoctoracceptorder on
 * behalf of the detail fragment. Replies go to onAcceptOrRefuseSuccess and onAcceptOrRefuseError
 * rather than onSuccess and onError. The same fragment also receives the detail load through those
 * two, so it can tell the two replies apart.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.posttreatment.surgeryordereceiving.entity.SurgeryOrderReceivingSuccessEntity;
import com.selvotec.android.posttreatment.surgeryordereceiving.fragment.SurgeryOrderReceivingDetailFragment;

/**
 * 接单或者拒绝接单
 * 0：拒绝接单 1: 接单
 */
public class SurgeryOrderReceivingRefuseReceivedApi extends AbsAPIRequestNew<SurgeryOrderReceivingDetailFragment, SurgeryOrderReceivingSuccessEntity> {

    /**
     * Parameter keys, and the two values the acceptOrder key takes; other classes can read them
     * because they are public.
     */
    public static String API_PARAMS_KEY_ORDERID = "orderId";
    public static String API_PARAMS_KEY_ACCEPT_ORDER = "acceptOrder";
    public static String API_PARAMS_VALUE_ACCEPT_ORDER_OK = "1";
    public static String API_PARAMS_VALUE_ACCEPT_ORDER_NOT = "0";

    /**
     * acceptOrder is sent exactly as given and is not checked. Callers pass
     * API_PARAMS_VALUE_ACCEPT_ORDER_OK or API_PARAMS_VALUE_ACCEPT_ORDER_NOT. Unlike the list and
     * detail requests, no spaceId is added.
     */
    public SurgeryOrderReceivingRefuseReceivedApi(SurgeryOrderReceivingDetailFragment reference, String orderId, String acceptOrder) {
        super(reference);
        putParams(API_PARAMS_KEY_ORDERID, orderId);
        putParams(API_PARAMS_KEY_ACCEPT_ORDER, acceptOrder);
    }

    @Override
    public Class<SurgeryOrderReceivingSuccessEntity> getClazz() {
        return SurgeryOrderReceivingSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_lowerdoctoracceptorder";
    }

    @Override
    public void onSuccess(SurgeryOrderReceivingDetailFragment surgeryOrderReceivingRefuseReceivedApi, SurgeryOrderReceivingSuccessEntity entity) {
        // The parameter is the detail fragment despite its name. The reply is discarded when that
        // fragment, its activity or the body is missing, or the activity is finishing.
        if (surgeryOrderReceivingRefuseReceivedApi == null ||
                surgeryOrderReceivingRefuseReceivedApi.getActivity() == null ||
                surgeryOrderReceivingRefuseReceivedApi.getActivity().isFinishing() ||
                entity == null) {
            return;
        }

        surgeryOrderReceivingRefuseReceivedApi.onAcceptOrRefuseSuccess(entity);
    }

    @Override
    public void onError(SurgeryOrderReceivingDetailFragment surgeryOrderReceivingRefuseReceivedApi, int errCode, String errMsg) {
        // Errors reach the fragment without the lifecycle check applied to successes.
        surgeryOrderReceivingRefuseReceivedApi.onAcceptOrRefuseError(errCode, errMsg);
    }
}
