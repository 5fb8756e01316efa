/*
 * Sends the request that applies for the contract service for the current user's space. The
 * request half names the endpoint and supplies spaceId from the User singleton. The response half
 * maps replies to ApplayForServiceResponseEntity and shows a long toast on error. Both halves are
 * abstract, so a caller subclasses each and passes them to the constructor, overriding onSuccess
 * because the default one does nothing.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.familydoctor.entity.ApplayForServiceResponseEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请提供签约服务
 */
public class ApplyForSeviceApi extends BaseAPI {

    public ApplyForSeviceApi(ApplyForSeviceAPIRequest apiRequest, ApplyForSeviceAPIRespone apiRespone) {
        super(apiRequest, apiRespone);
    }

    public static abstract class ApplyForSeviceAPIRespone extends AbsAPIResponse<ApplayForServiceResponseEntity> {

        @Override
        public void onSuccess(ApplayForServiceResponseEntity response) {

        }

        @Override
        public void onError(int errorCode, String msg) {
            ToastUtil.longShow(msg);
        }

        @Override
        public Class getClazz() {
            return ApplayForServiceResponseEntity.class;
        }
    }

    public static abstract class ApplyForSeviceAPIRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctorfamilydoctor_applyfamilydoctorservice";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            // Appending "" turns the numeric space id into the string value the map needs.
            map.put("spaceId", User.getInstance().getSpaceId() + "");
            return map;
        }
    }
}
