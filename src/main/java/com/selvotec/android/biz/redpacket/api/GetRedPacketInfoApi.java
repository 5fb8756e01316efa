/*
 * Builds the request for the red packet basic-info endpoint and hands it, together with the
 * caller's response handler, to BaseAPI. The request sends no parameters, since getParams returns
 * null.
 */
package com.selvotec.android.biz.redpacket.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.redpacket.consts.ApiConsts;

import java.util.Map;

public class GetRedPacketInfoApi extends BaseAPI {
    public GetRedPacketInfoApi(AbsAPIResponse response) {
        super(new GetRedPacketInfoRequest(), response);
    }

    private static class GetRedPacketInfoRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return ApiConsts.RED_PACKET_BASIC_INFO;
        }

        @Override
        public Map<String, String> getParams() {
            return null;
        }
    }

}
