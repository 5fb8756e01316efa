/*
 * Requests one page of surgery orders for the current user's space from
 * doctoroperation_getorderlist4lowerdoctor and delivers the parsed SurgeryOrderReceivingEntity to
 * the list fragment. The constructor fixes all the parameters, so paging to the next page means
 * building a new request with another pageId.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.surgeryordereceiving.entity.SurgeryOrderReceivingEntity;
import com.selvotec.android.posttreatment.surgeryordereceiving.fragment.SurgeryOrderReceivingFragment;

/**
 * 手术绑定订单列表接口
 */
public class SurgeryOrderReceivingApi extends AbsAPIRequestNew<SurgeryOrderReceivingFragment, SurgeryOrderReceivingEntity> {

    /**
     * Sent as a string, so each page asks for 20 orders.
     */
    private static String PAGE_SIZE = "20";

    public SurgeryOrderReceivingApi(SurgeryOrderReceivingFragment reference, String pageId) {
        super(reference);
        // The space id is read from the User singleton when the request is constructed.
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams("pageId", pageId);
        putParams("pageSize", PAGE_SIZE);
    }

    @Override
    public Class<SurgeryOrderReceivingEntity> getClazz() {
        return SurgeryOrderReceivingEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_getorderlist4lowerdoctor";
    }

    @Override
    public void onSuccess(SurgeryOrderReceivingFragment surgeryOrderReceivingFragment, SurgeryOrderReceivingEntity entity) {
        // The reply is dropped if the fragment is null, its activity is null or finishing, or the
        // body is null, so fragment.onSuccess only runs against a live screen. onError forwards
        // without this guard.
        if (surgeryOrderReceivingFragment == null ||
                surgeryOrderReceivingFragment.getActivity() == null ||
                surgeryOrderReceivingFragment.getActivity().isFinishing() ||
                entity == null) {
            return;
        }

        surgeryOrderReceivingFragment.onSuccess(entity);
    }

    @Override
    public void onError(SurgeryOrderReceivingFragment surgeryOrderReceivingFragment, int errCode, String errMsg) {
        surgeryOrderReceivingFragment.onError(errCode, errMsg);
    }
}
