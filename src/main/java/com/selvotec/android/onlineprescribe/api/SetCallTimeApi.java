/*
 * Confirms a call time for one order on behalf of the current user. The abstract request gets the
 * order id and time from a subclass and adds the user id from the User singleton. The abstract
 * response has empty callbacks and decodes a SetCallTime result.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.telconsult.entity.SetCallTime;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class SetCallTimeApi extends BaseAPI {

	public SetCallTimeApi(SetCallTimeApiRequest request, SetCallTimeApiResponse response) {
		super(request, response);
	}

	public static abstract class SetCallTimeApiRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "payment_confirmTime";
		}
		public abstract String getOrderId();
		public abstract String getTime();
		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			// The user id is read when getParams runs, not when the request is created.
			map.put("userId", User.getInstance().getUserId() + "");
			// getOrderId and getTime are called here, so their values are fixed only at the moment
			// the parameters are built.
			map.put("orderId", getOrderId());
			map.put("time", getTime());
			return map;
		}

	}
	
	/**
	 * Abstract with no-op defaults; callers subclass it and override what they need.
	 */
	public static abstract class SetCallTimeApiResponse extends AbsAPIResponse<SetCallTime> {

		@Override
		public void onSuccess(SetCallTime setCallTime) {

		}

		@Override
		public void onError(int errorNo, String message) {

		}

		@Override
		public Class<SetCallTime> getClazz() {
			return SetCallTime.class;
		}
	}

}
