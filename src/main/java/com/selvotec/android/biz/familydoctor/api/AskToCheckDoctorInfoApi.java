/*
 * Queries the contract service status for the current user's space. It has the same two-part shape
 * as the apply request. An abstract request names the status-check endpoint and sends spaceId as
 * its only parameter. An abstract response maps to CheckDoctorInfoEntity and shows a long toast
 * with the error message. Callers subclass both halves and override onSuccess, whose default is
 * empty.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.familydoctor.entity.CheckDoctorInfoEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询签约服务状态
 */
public class AskToCheckDoctorInfoApi extends BaseAPI {

    public AskToCheckDoctorInfoApi(AskToCheckDoctorInfoApiRequest apiRequest, AskToCheckDoctorInfoApiRespone apiRespone) {
        super(apiRequest, apiRespone);
    }

    public static abstract class AskToCheckDoctorInfoApiRespone extends AbsAPIResponse<CheckDoctorInfoEntity> {

        @Override
        public void onSuccess(CheckDoctorInfoEntity response) {

        }

        @Override
        public void onError(int errorCode, String msg) {
            ToastUtil.longShow(msg);
        }

        @Override
        public Class getClazz() {
            return CheckDoctorInfoEntity.class;
        }
    }

    public static abstract class AskToCheckDoctorInfoApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctorfamilydoctor_checkServiceStatus";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            // The space id is read when getParams runs, not when the request object is built.
            map.put("spaceId", User.getInstance().getSpaceId() + "");
            return map;

        }
    }
}
