/*
 * Reads the online prescription fee for the current user from "recipe_getRecipeFee". The outer
 * class only pairs a request object with a response object for BaseAPI. Callers supply both as
 * subclasses of the two nested abstract classes.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.entity.OnlinePrescribeSetPriceEntity;

import java.util.HashMap;
import java.util.Map;

public class GetOnlineRecipePriceApi extends BaseAPI {
	public GetOnlineRecipePriceApi(GetOnlineRecipePriceApiRequest request, GetOnlineRecipePriceApiResponse response) {
		super(request, response);
	}


	/**
	 * Both callbacks are empty, so a subclass needs to override only the outcomes it uses.
	 * getClazz fixes the parsed type to OnlinePrescribeSetPriceEntity.
	 */
	public static abstract class GetOnlineRecipePriceApiResponse extends AbsAPIResponse<OnlinePrescribeSetPriceEntity> {
		@Override
		public void onSuccess(OnlinePrescribeSetPriceEntity onlinePrescribeSetPriceEntity) {

		}

		@Override
		public void onError(int errorCode, String msg) {

		}

		@Override
		public Class<OnlinePrescribeSetPriceEntity> getClazz() {
			return OnlinePrescribeSetPriceEntity.class;
		}
	}

	public static abstract class GetOnlineRecipePriceApiRequest extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "recipe_getRecipeFee";
		}

		@Override
		public Map<String, String> getParams() {
			// A new map is built on each call, so the user id is read from the User singleton when
			// the parameters are requested, not when the request object was created.
			HashMap<String, String> params = new HashMap<>();
			params.put("userId", "" + User.getInstance().getUserId());
			return params;
		}
	}
}
