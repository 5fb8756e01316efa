/*
 * Builds payment_deleteTelProduct, which removes one product by its productId and parses the reply
 * into TelOrderChangeProductEntity. The id passes from the Request constructor through a static
 * field to getParams, so the most recently constructed Request decides which id is sent.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.telconsult.entity.TelOrderChangeProductEntity;

import java.util.HashMap;
import java.util.Map;

public class DeleteProductListApi extends BaseAPI {

    public DeleteProductListApi(AbsAPIRequest request,
                                AbsAPIResponse response) {
        super(request, response);
    }

    public static String productId_api;

    public static class Request extends AbsAPIRequest {

        public Request(String productId) {
            productId_api = productId;
        }

        @Override
        public String getApi() {
            return "payment_deleteTelProduct";
        }

        @Override
        public Map<String, String> getParams() {
            // A single key is sent; the id is not checked for null or empty.
            Map<String, String> params = new HashMap<String, String>();
            params.put("productId", productId_api);
            return params;
        }
    }

    /**
     * Uses the same reply entity type as the add and update product calls.
     */
    public static abstract class Response extends AbsAPIResponse<TelOrderChangeProductEntity> {

        @Override
        public Class<TelOrderChangeProductEntity> getClazz() {
            return TelOrderChangeProductEntity.class;
        }

    }
}
