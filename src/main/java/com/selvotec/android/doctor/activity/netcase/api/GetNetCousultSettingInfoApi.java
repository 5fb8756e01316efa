/*
 * Fetches the signed-in user's consultation settings from the server action flowref_getCaseSet,
 * sending only the user id. A caller subclasses both nested abstract types and passes them to the
 * BaseAPI constructor. The response side is typed to NetConsultSettingInfoEntity, and its empty
 * handlers let a subclass override only what it needs.
 */
package com.selvotec.android.doctor.activity.netcase.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.activity.netcase.entity.NetConsultSettingInfoEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class GetNetCousultSettingInfoApi extends BaseAPI {

    public GetNetCousultSettingInfoApi(GetNetCousultSettingInfoApiRequest apiRequest, GetNetCousultSettingInfoApiResponse apiResponse) {
        super(apiRequest, apiResponse);
    }

    public static abstract class GetNetCousultSettingInfoApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "flowref_getCaseSet";
        }

        @Override
        public Map<String, String> getParams() {
            // A new map is built on every call, so the user id is read from the User singleton
            // when the request is sent, not when the request object is created.
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId",
                    String.valueOf(User.getInstance().getUserId()));
            return map;
        }

    }

    public static abstract class GetNetCousultSettingInfoApiResponse extends AbsAPIResponse<NetConsultSettingInfoEntity> {

        @Override
        public void onError(int errorCode, String msg) {
        }

        @Override
        public void onSuccess(NetConsultSettingInfoEntity netConsultSettingInfoEntity) {
        }

        @Override
        public Class<NetConsultSettingInfoEntity> getClazz() {
            return NetConsultSettingInfoEntity.class;
        }

    }
}
