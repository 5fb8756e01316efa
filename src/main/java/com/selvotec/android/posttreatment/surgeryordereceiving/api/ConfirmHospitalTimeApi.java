/*
 * Sends an order id and a chosen hospital time to the doctoroperation_confirmhospitaltime endpoint
 * and reports the result to the SettingHospitalTimeFragment passed to the constructor. getClazz
 * names the entity type the reply is parsed into, and onSuccess and onError forward the parsed
 * entity, or the error code and message, to that fragment.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.posttreatment.surgeryordereceiving.entity.ConfirmHospitalTimeEntity;
import com.selvotec.android.posttreatment.surgeryordereceiving.fragment.SettingHospitalTimeFragment;

public class ConfirmHospitalTimeApi extends AbsAPIRequestNew<SettingHospitalTimeFragment, ConfirmHospitalTimeEntity> {

    private static final String ORDERID = "orderId";
    private static final String HOSPITALTIME = "hospitalTime";

    /**
     * Both values are stored as request parameters under the orderId and hospitalTime keys exactly
     * as given.
     */
    public ConfirmHospitalTimeApi(SettingHospitalTimeFragment reference, String orderId, String hospitalTime) {
        super(reference);
        putParams(ORDERID, orderId);
        putParams(HOSPITALTIME, hospitalTime);
    }

    @Override
    public Class<ConfirmHospitalTimeEntity> getClazz() {
        return ConfirmHospitalTimeEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_confirmhospitaltime";
    }

    @Override
    public void onSuccess(SettingHospitalTimeFragment settingHospitalTimeFragment, ConfirmHospitalTimeEntity confirmHospitalTimeEntity) {
        // Forwards directly to the fragment, with no check on the fragment or its activity first.
        settingHospitalTimeFragment.confirmSuccess(confirmHospitalTimeEntity);
    }

    @Override
    public void onError(SettingHospitalTimeFragment settingHospitalTimeFragment, int errorCode, String msg) {
        settingHospitalTimeFragment.confirmFail(errorCode,msg);
    }
}
