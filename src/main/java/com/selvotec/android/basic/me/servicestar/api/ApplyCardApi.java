/*
 * Sends a doctor's card application through the base request class. It carries the phone number,
 * delivery address and origin code given by the caller, plus the doctor name from the User
 * singleton. Results and errors go straight back to the calling EditDoctorDeliveryAddressFragment,
 * with no check that it is still attached.
 */
package com.selvotec.android.basic.me.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.servicestar.entity.ApplyCardEntity;
import com.selvotec.android.basic.me.servicestar.fragment.EditDoctorDeliveryAddressFragment;
import com.selvotec.android.doctor.entity.User;

/**
 * 医生申请服务明星卡api 调用方法 doctoruser_sendSuggestion
 */
public class ApplyCardApi extends AbsAPIRequestNew<EditDoctorDeliveryAddressFragment, ApplyCardEntity> {

    public ApplyCardApi(EditDoctorDeliveryAddressFragment fragment, String tel, String address, int from) {
        super(fragment);

        putParams("tel", tel);
        putParams("address", address);
        // The int origin code is sent as its decimal string.
        putParams("from", String.valueOf(from));
        putParams("name", User.getInstance().getDoctorName());
        // The remaining suggestion fields are sent as empty strings; only the values above carry
        // the application.
        putParams("adviceType", "");
        putParams("suggestion", "");
        putParams("email", "");
    }

    @Override
    public Class<ApplyCardEntity> getClazz() {
        return ApplyCardEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoruser_sendSuggestion";
    }

    @Override
    public void onSuccess(EditDoctorDeliveryAddressFragment fragment, ApplyCardEntity applyCardEntity) {
        fragment.dealSuccess(applyCardEntity);
    }

    @Override
    public void onError(EditDoctorDeliveryAddressFragment fragment, int errorCode, String errorMsg) {
        fragment.dealError(errorCode, errorMsg);
    }
}
