/*
 * Declares the consultation_onBusinessShow call in the request/response style of BaseAPI, which is
 * built from one request object and one response object. Both nested types are abstract, so each
 * caller subclasses them and overrides what it needs.
 */
package com.selvotec.android.biz.vipConsultation.business.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.business.entity.GetIntroduceInfoEntity;

import java.util.Map;

public class GetIntroduceInfoApi extends BaseAPI{
	public GetIntroduceInfoApi(
			AbsAPIRequest request, AbsAPIResponse response)
			{
				super(request, response);
			}
	public static abstract class GetIntroduceInfoRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "consultation_onBusinessShow";
		}

		@Override
		public Map<String, String> getParams() {
			// Returns null for the parameters, meaning this request adds no parameters of its own.
			return null;
		}
	}
	
	
	public static abstract class GetIntroduceInfoResponse extends
	AbsAPIResponse<GetIntroduceInfoEntity>
	{
		/**
		 * Empty success and error bodies, so a subclass only overrides the outcome it reacts to.
		 */
		@Override
		public void onSuccess(GetIntroduceInfoEntity response) {
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
		}

		@Override
		public Class<GetIntroduceInfoEntity> getClazz() {
			return GetIntroduceInfoEntity.class;
		}
	}
}
