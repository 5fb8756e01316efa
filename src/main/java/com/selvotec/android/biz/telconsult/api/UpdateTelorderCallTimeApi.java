/*
 * Changes an order's already confirmed call time through payment_updateTime. The caller builds a
 * Request from the order id and new time and supplies a Response, which only fixes the reply class
 * to UpdateCallTime; BaseAPI receives both.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.telconsult.entity.UpdateCallTime;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改电话咨询订单已确认的通话时间(payment_updateTime)
 */
public class UpdateTelorderCallTimeApi extends BaseAPI {

	public UpdateTelorderCallTimeApi(Request request, Response response) {
		super(request, response);
	}

	public static abstract class Response extends AbsAPIResponse<UpdateCallTime> {
		@Override
		public Class<UpdateCallTime> getClazz() {
			return UpdateCallTime.class;
		}
	}

	public static class Request extends AbsAPIRequest {
		private final String orderId;
		private final String time;

		/**
		 * Both values are final and are copied into a fresh map on every getParams call.
		 */
		public Request(String orderId, String time) {
			this.orderId = orderId;
			this.time = time;
		}

		@Override
		public String getApi() {
			return "payment_updateTime";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			// The user id comes from the User singleton each time the parameters are built and is
			// not stored in the Request.
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			params.put("orderId", orderId);
			params.put("time", time);
			return params;
		}
	}
}
