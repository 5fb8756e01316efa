/*
 * Defines the cancel-check-sheet call as abstract request and response halves, which a caller
 * subclasses and hands to BaseAPI. The request sends one parameter, the check sheet id returned by
 * getCheckOrderId, and the response is parsed into CancelOrderResponseEntity.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.posttreatment.flow.entity.CancelOrderResponseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消检查单
 * */
public class CancelCheckOrderAPI extends BaseAPI {

	public CancelCheckOrderAPI(AbsAPIRequest request, AbsAPIResponse response) {
		super(request, response);
	}

	public static abstract class CancelCheckOrderAPIRequest extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "doctorchecksheet_cancelCheckSheet";
		}

		@Override
		public Map<String, String> getParams() {
			// A new map is built on every call, so the id is read fresh from getCheckOrderId each
			// time.
			Map<String, String> map = new HashMap<String, String>();
			map.put("checkSheetId", getCheckOrderId());
			return map;
		}

		public abstract String getCheckOrderId();
	}

	public static abstract class CancelCheckOrderAPIResponse extends AbsAPIResponse<CancelOrderResponseEntity> {
		@Override
		public Class<CancelOrderResponseEntity> getClazz() {
			return CancelOrderResponseEntity.class;
		}
	}
}
