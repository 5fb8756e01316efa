/*
 * Loads the details of one surgery order from doctoroperation_getorderdetail4lowerdoctor, using
 * the current user's space id and the given order id. It delivers the parsed
 * SurgeryOrderReceivingDetailEntity, or an error code and message, to the detail fragment that
 * created the request.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.surgeryordereceiving.entity.SurgeryOrderReceivingDetailEntity;
import com.selvotec.android.posttreatment.surgeryordereceiving.fragment.SurgeryOrderReceivingDetailFragment;

/**
 * 手术绑定订单详情请求
 */
public class SurgeryOrderReceivingDetailApi extends AbsAPIRequestNew<SurgeryOrderReceivingDetailFragment, SurgeryOrderReceivingDetailEntity> {
    /**
     * Parameter key for the order id; it matches the orderId key the accept and refuse request
     * sends for the same order.
     */
    private static String API_PARAMA_KEY_ORDERID = "orderId";

    public SurgeryOrderReceivingDetailApi(SurgeryOrderReceivingDetailFragment reference, String orderId) {
        super(reference);
        // The space id comes from the User singleton when the request is built; the order id is
        // passed through unchanged.
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams(API_PARAMA_KEY_ORDERID, orderId);
    }

    @Override
    public Class<SurgeryOrderReceivingDetailEntity> getClazz() {
        return SurgeryOrderReceivingDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_getorderdetail4lowerdoctor";
    }

    @Override
    public void onSuccess(SurgeryOrderReceivingDetailFragment surgeryOrderReceivingDetailFragment, SurgeryOrderReceivingDetailEntity entity) {
        // No result reaches the fragment when the fragment, its activity or the body is missing,
        // or the activity is finishing. This keeps a late reply from updating a screen that is
        // closing.
        if (surgeryOrderReceivingDetailFragment == null ||
                surgeryOrderReceivingDetailFragment.getActivity() == null ||
                surgeryOrderReceivingDetailFragment.getActivity().isFinishing() ||
                entity == null) {
            return;
        }

        surgeryOrderReceivingDetailFragment.onSuccess(entity);
    }

    @Override
    public void onError(SurgeryOrderReceivingDetailFragment surgeryOrderReceivingDetailFragment, int errCode, String errMsg) {
        // Errors are forwarded to fragment.onError without checking the fragment or its activity.
        surgeryOrderReceivingDetailFragment.onError(errCode, errMsg);
    }
}
