/*
 * Submits four consultation settings plus the current user id to the doctorsetting_submitInfo
 * action. Unlike the sibling request types here, the constructor takes the raw string values and
 * builds the concrete SubmitSettingInfoApiRequest itself. Callers therefore subclass only the
 * response. Its empty handlers are overridden as needed, and its getClazz names
 * SubmitSettingInfoEntity as the result type.
 */
package com.selvotec.android.doctor.activity.netcase.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.activity.netcase.entity.SubmitSettingInfoEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class SubmitSettingInfoApi extends BaseAPI {

    /**
     * These four keys are read by the nested request's getParams. They are the field names the
     * server receives, so renaming one changes what is sent.
     */
    private static String IS_FREE_FOR_THREE = "isFreeForThree";
    private static String CONSULT_PRICE = "consultPrice";
    private static String CONSULT_COUNT = "consultCount";
    private static String IS_DOCTOR_PAY = "isDoctorPay";

    public SubmitSettingInfoApi(String isFreeForThree, String consultPrice,
            String consultCount, String isDoctorPay,
            SubmitSettingInfoApiResponse apiResponse) {
        // The request is built here from the four strings, so a caller cannot supply a different
        // request object for this API.
        super(new SubmitSettingInfoApiRequest(isFreeForThree, consultPrice,
                consultCount, isDoctorPay), apiResponse);
    }

    public static abstract class SubmitSettingInfoApiResponse extends
            AbsAPIResponse<SubmitSettingInfoEntity> {

        @Override
        public void onError(int errorCode, String msg) {
        }

        @Override
        public void onSuccess(SubmitSettingInfoEntity submitSettingInfoEntity) {
        }

        @Override
        public Class<SubmitSettingInfoEntity> getClazz() {
            return SubmitSettingInfoEntity.class;
        }

    }

    public static class SubmitSettingInfoApiRequest extends AbsAPIRequest {

        private String mIsFreeForThree;
        private String mConsultPrice;
        private String mConsultCount;
        private String mIsDoctorPay;

        /**
         * All four values are stored as strings and sent unchanged; none is parsed or validated
         * here. For example, a price entered as 12.50 reaches the server as the text 12.50.
         */
        public SubmitSettingInfoApiRequest(String isFreeForThree,
                String consultPrice, String consultCount, String isDoctorPay) {

            mIsFreeForThree = isFreeForThree;
            mConsultPrice = consultPrice;
            mConsultCount = consultCount;
            mIsDoctorPay = isDoctorPay;
        }

        @Override
        public String getApi() {
            return "doctorsetting_submitInfo";
        }

        @Override
        public Map<String, String> getParams() {
            // Five entries in all: the user id read at call time, followed by the four stored
            // values. HashMap accepts null, so a null setting is passed on as a null value rather
            // than being dropped.
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId",
                    String.valueOf(User.getInstance().getUserId()));
            map.put(IS_FREE_FOR_THREE, mIsFreeForThree);
            map.put(CONSULT_PRICE, mConsultPrice);
            map.put(CONSULT_COUNT, mConsultCount);
            map.put(IS_DOCTOR_PAY, mIsDoctorPay);
            return map;
        }

    }

}
