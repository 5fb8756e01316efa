/*
 * Sends a prescription price for the current user by pairing a request object with a response
 * object in BaseAPI. The request's isSetting flag picks one of two endpoints, while the parameters
 * are the same for both. The response class is abstract and its callbacks are empty, so callers
 * subclass it to act on the SuccesSetEntity result.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.entity.SuccesSetEntity;

import java.util.HashMap;
import java.util.Map;

public class OnlinePrescribeSetPriceForFirstApi extends BaseAPI {

	public OnlinePrescribeSetPriceForFirstApi(OnlinePrescribeSetPriceApiNewRequset request, OnlinePrescribeSetPriceApiResponse response) {
		super(request, response);
	}

	public static class OnlinePrescribeSetPriceApiNewRequset extends AbsAPIRequest {
		/**
		 * The false default is always overwritten, because the only constructor assigns it.
		 */
		private boolean isSetting = false;
		private String price;

		public OnlinePrescribeSetPriceApiNewRequset(boolean isSetting, String price) {
			this.isSetting = isSetting;
			this.price = price;
		}

		@Override
		public String getApi() {
			// true selects recipe_setSpaceRecipePrice and false selects
			// recipe_sethoperecipeprice4space.
			return isSetting ? "recipe_setSpaceRecipePrice" : "recipe_sethoperecipeprice4space";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			// The user id is read each time getParams runs, not when the request is constructed.
			map.put("userId", User.getInstance().getUserId() + "");
			map.put("price", price);
			return map;
		}

	}

	/**
	 * Abstract, with empty default handlers, so a caller must subclass it and override only the
	 * callbacks it needs.
	 */
	public static abstract class OnlinePrescribeSetPriceApiResponse extends AbsAPIResponse<SuccesSetEntity> {

		@Override
		public void onSuccess(SuccesSetEntity applyVIPConsultationEntity) {

		}

		@Override
		public void onError(int errorNo, String message) {

		}

		@Override
		public Class getClazz() {
			return SuccesSetEntity.class;
		}
	}

}
