/*
 * Sends a contact phone number and delivery address for material through the
 * doctoruser_sendSuggestion call, tagged with the card type and the current doctor's name. The
 * fragment is called back directly with either the MaterialAddressEntity or the error code and
 * message, with no null or lifecycle checks.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.MaterialAddressEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialAddressFragment;

/**
 * 填写材料寄发地址接口
 */
public class MaterialAddressAPI extends AbsAPIRequestNew<MaterialAddressFragment, MaterialAddressEntity> {

    public MaterialAddressAPI(MaterialAddressFragment reference, String contactPhone, String doctorDeliveryAddress, int cardType) {
        super(reference);
        putParams("tel", contactPhone);
        putParams("address", doctorDeliveryAddress);
        // cardType is sent as its decimal text under the key "from", e.g. 2 becomes "2".
        putParams("from", String.valueOf(cardType));
        putParams("name", User.getInstance().getDoctorName());
        // adviceType, suggestion and email are always sent with empty values; only tel, address,
        // from and name carry data from the caller and the current user.
        putParams("adviceType", "");
        putParams("suggestion", "");
        putParams("email", "");
    }

    @Override
    public Class<MaterialAddressEntity> getClazz() {
        return MaterialAddressEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoruser_sendSuggestion";
    }

    @Override
    public void onSuccess(MaterialAddressFragment editDoctorDeliveryAddressFragment, MaterialAddressEntity applyCardEntity) {
        editDoctorDeliveryAddressFragment.dealSuccess(applyCardEntity);
    }

    @Override
    public void onError(MaterialAddressFragment editDoctorDeliveryAddressFragment, int errorCode, String msg) {
        editDoctorDeliveryAddressFragment.dealError(errorCode, msg);
    }
}
