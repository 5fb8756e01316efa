/*
 * Pairs a request for the stop-work reasons endpoint with a response that parses into
 * GetClinicReasonEntity, and hands both to BaseAPI. Both nested classes are abstract, so callers
 * subclass them. The request sends no parameters and returns a new empty map on each call, and the
 * response's success and error callbacks do nothing unless overridden.
 */
package com.selvotec.android.doctor.activity.clinic.clinicapi;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.activity.clinic.clinicentity.GetClinicReasonEntity;

import java.util.HashMap;
import java.util.Map;

public class GetClinicReasonsAPI extends BaseAPI {

	public GetClinicReasonsAPI(GetClinicReasonsAPIRequest GetClinicReasonsAPIRequest, GetClinicReasonsAPIRequestAPIRespone GetClinicReasonsAPIRequestAPIRespone) {
		super(GetClinicReasonsAPIRequest, GetClinicReasonsAPIRequestAPIRespone);
	}

    public static abstract class GetClinicReasonsAPIRequest extends AbsAPIRequest {
			@Override
			public String getApi() {
				return "bookingorder_getStopWorkReason";
			}

			@Override
			public Map<String, String> getParams() {
                return new HashMap<String, String>();
			}


    }

	public static abstract class GetClinicReasonsAPIRequestAPIRespone extends AbsAPIResponse<GetClinicReasonEntity> {
		@Override
		public void onSuccess(GetClinicReasonEntity data) {
		}

		@Override
		public void onError(int errorCode, String msg) {
		}

		@Override
		public Class getClazz() {
			return GetClinicReasonEntity.class;
		}
	}
}
