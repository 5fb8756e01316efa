/*
 * Assigns a lower doctor and an operation time to an order through
 * doctoroperation_selectlowerdoctor for AppointLowerDoctorFragment. It sends the space ID,
 * lowerDoctorId, operationTime and orderId. A reply counts as success only when content.isSuccess
 * equals the string "1", which moves the fragment to its next activity. Any other value shows an
 * assignment-failure toast, and request errors show the server message instead.
 */
package com.selvotec.android.posttreatment.surgeryorder.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.entity.IsSuccessEntity;
import com.selvotec.android.posttreatment.surgeryorder.fragment.AppointLowerDoctorFragment;

public class SelectorLowerDoctorApi extends AbsAPIRequestNew<AppointLowerDoctorFragment, IsSuccessEntity> {

    public SelectorLowerDoctorApi(AppointLowerDoctorFragment reference, String orderId, String lowerDoctorId, String operationTime) {
        super(reference);
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams("lowerDoctorId", lowerDoctorId);
        putParams("operationTime", operationTime);
        putParams("orderId", orderId);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_selectlowerdoctor";
    }

    @Override
    public void onSuccess(AppointLowerDoctorFragment reference,
                          IsSuccessEntity isSuccessEntity) {
        // The constant comes first in equals, so a null isSuccess is treated as a failure instead
        // of throwing.
        if ("1".equals(isSuccessEntity.content.isSuccess))
            reference.startNextActivity();
        else
            ToastUtil.longShow("指定管床医生失败~");
    }

    @Override
    public void onError(AppointLowerDoctorFragment referenceObject,
                        int errorCode, String msg) {
        ToastUtil.longShow(msg);
    }
}
