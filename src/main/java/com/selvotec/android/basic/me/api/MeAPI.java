/*
 * Pairs a request for the "me" page with a response parsed into MeEntity. Both nested classes are
 * abstract, so callers subclass them to supply the remaining callbacks and then pass them to the
 * constructor.
 */
package com.selvotec.android.basic.me.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.basic.me.entity.MeEntity;

import java.util.Map;

/**
 * “我”页面信息
 */
public class MeAPI extends BaseAPI {

    public MeAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public abstract static class MeAPIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "doctoruser_getMyPageInfo";
        }

        @Override
        public Map<String, String> getParams() {
            return null;
        }
    }

    public abstract static class MeAPIResponse extends AbsAPIResponse<MeEntity> {
        @Override
        public Class<MeEntity> getClazz() {
            return MeEntity.class;
        }
    }
}
