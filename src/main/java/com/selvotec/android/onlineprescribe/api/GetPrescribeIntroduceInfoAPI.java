/*
 * Fetches the introduction content for online prescribing from "recipe_recipeIntroduce". As with
 * the fee request, BaseAPI receives a request object and a response object built from the two
 * nested abstract classes. The response parses into OnlinePrescribeIntroduceInfoEntity.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.onlineprescribe.entity.OnlinePrescribeIntroduceInfoEntity;

import java.util.Map;

public class GetPrescribeIntroduceInfoAPI extends BaseAPI {
	public GetPrescribeIntroduceInfoAPI(GetPrescribeIntroduceInfoAPIRequest request, GetPrescribeIntroduceInfoAPIResponse response) {
		super(request, response);
	}


	/**
	 * Both callbacks are empty by default, so a subclass overrides only the outcomes it handles.
	 */
	public static abstract class GetPrescribeIntroduceInfoAPIResponse extends AbsAPIResponse<OnlinePrescribeIntroduceInfoEntity> {
		@Override
		public void onSuccess(OnlinePrescribeIntroduceInfoEntity onlinePrescribeIntroduceInfoEntity) {

		}

		@Override
		public void onError(int errorCode, String msg) {

		}

		@Override
		public Class getClazz() {
			return OnlinePrescribeIntroduceInfoEntity.class;
		}
	}

	public static abstract class GetPrescribeIntroduceInfoAPIRequest extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "recipe_recipeIntroduce";
		}

		/**
		 * Returns null instead of a map, so this request adds no parameters of its own, not even
		 * the user or space id.
		 */
		@Override
		public Map<String, String> getParams() {
			return null;
		}
	}
}
