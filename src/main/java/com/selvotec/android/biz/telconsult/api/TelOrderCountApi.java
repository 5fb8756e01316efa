/*
 * Fetches the count of telephone orders in each state from payment_getCntOfTelOrder. The request
 * carries no parameters. The abstract Response fixes only the reply class, TelOrderCount, and
 * leaves the handling to the caller.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.telconsult.entity.TelOrderCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取电话咨询订单各种状态的数量(payment_getCntOfTelOrder)
 */
public class TelOrderCountApi extends BaseAPI {

	public TelOrderCountApi(Request request, Response response) {
		super(request, response);
	}

	public static abstract class Response extends AbsAPIResponse<TelOrderCount> {
		@Override
		public Class<TelOrderCount> getClazz() {
			return TelOrderCount.class;
		}
	}

	public static class Request extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "payment_getCntOfTelOrder";
		}

		@Override
		public Map<String, String> getParams() {
			// Returns an empty map rather than null. Unlike the order-list requests, no user id is
			// sent here.
			return new HashMap<String, String>();
		}
	}
}
