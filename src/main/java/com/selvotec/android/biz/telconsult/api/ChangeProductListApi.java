/*
 * Builds payment_updateTelProduct, which edits an existing product identified by productId,
 * setting a new price, duration and remark; the reply is parsed into TelOrderChangeProductEntity.
 * The Request constructor writes all four values into static fields of this outer class, and
 * getParams reads them back. The request sent carries whatever the latest constructor call stored.
 * These fields are separate from the same-named ones in AddProductListApi.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.telconsult.entity.TelOrderChangeProductEntity;

import java.util.HashMap;
import java.util.Map;

public class ChangeProductListApi extends BaseAPI {

    public ChangeProductListApi(AbsAPIRequest request,
                                AbsAPIResponse response) {
        super(request, response);
    }

    /**
     * Public and static, so any code can read or overwrite these between building and sending the
     * request.
     */
    public static String productId_api;
    public static String price_api;
    public static String duration_api;
    public static String remark_api;

    public static class Request extends AbsAPIRequest {

        public Request(String productId, String price, String duration, String remark) {
            productId_api = productId;
            price_api = price;
            duration_api = duration;
            remark_api = remark;
        }

        @Override
        public String getApi() {
            return "payment_updateTelProduct";
        }

        @Override
        public Map<String, String> getParams() {
            // All four keys are always put, even when a value is null, since HashMap accepts null
            // values.
            Map<String, String> params = new HashMap<String, String>();
            params.put("productId", productId_api);
            params.put("price", price_api);
            params.put("duration", duration_api);
            params.put("remark", remark_api);
            return params;
        }
    }

    public static abstract class Response extends AbsAPIResponse<TelOrderChangeProductEntity> {

        @Override
        public Class<TelOrderChangeProductEntity> getClazz() {
            return TelOrderChangeProductEntity.class;
        }

    }
}
