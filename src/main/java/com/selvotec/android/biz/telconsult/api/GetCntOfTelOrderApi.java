/*
 * Describes one backend call, named "payment_getCntOfTelOrder", whose reply is parsed into
 * CntOfTelOrderEntity through the class returned by getClazz. A caller subclasses Response to
 * handle the result, builds a Request, and passes both to the constructor, which hands them on to
 * BaseAPI.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.telconsult.entity.CntOfTelOrderEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取电话咨询订单的数量
 */
public class GetCntOfTelOrderApi extends BaseAPI {

	public GetCntOfTelOrderApi(AbsAPIRequest params, AbsAPIResponse listener) {
		super(params, listener);
	}

	public static abstract class Response extends AbsAPIResponse<CntOfTelOrderEntity> {
		@Override
		public Class<CntOfTelOrderEntity> getClazz() {
			return CntOfTelOrderEntity.class;
		}

	}

	public static class Request extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "payment_getCntOfTelOrder";
		}

		@Override
		public Map<String, String> getParams() {
			// A new empty map on every call, so this request adds no parameters of its own.
			return new HashMap<String, String>();

		}

	}
}
