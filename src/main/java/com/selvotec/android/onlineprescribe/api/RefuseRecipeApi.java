/*
 * Refuses a patient's prescription request identified by clinic id. A request object builds the
 * parameters, and an abstract response class with empty callbacks does nothing until a caller
 * overrides it.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.onlineprescribe.entity.RecipeRefuseResponseEntity;

import java.util.HashMap;
import java.util.Map;

//拒绝患者的处方申请
public class RefuseRecipeApi extends BaseAPI {

	public RefuseRecipeApi(RefuseRecipeApiRequest request, RefuseRecipeResponse response) {
		super(request, response);
	}

	public static class RefuseRecipeApiRequest extends AbsAPIRequest {

		/**
		 * Kept so that getParams can build a fresh map on each call.
		 */
		private String clinicId;

		public RefuseRecipeApiRequest(String clinicId) {
			this.clinicId = clinicId;
		}
		@Override
		public String getApi() {
			return "doctorclinic_refuseClinic";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			// clinicId is the only parameter; a null id is stored in the HashMap as a null value.
			map.put("clinicId", clinicId);
		 
			return map;
		}

	}

	/**
	 * Abstract, so callers must subclass it; getClazz names RecipeRefuseResponseEntity as the
	 * result type.
	 */
	public static abstract class RefuseRecipeResponse extends AbsAPIResponse<RecipeRefuseResponseEntity> {

		@Override
		public void onSuccess(RecipeRefuseResponseEntity getCanUseFdnEntity) {

		}

		@Override
		public void onError(int errorNo, String message) {

		}

		@Override
		public Class<RecipeRefuseResponseEntity> getClazz() {
			return RecipeRefuseResponseEntity.class;
		}
	}

}
