/*
 * Defines the call that lists a patient's gift orders still waiting to be received, as abstract
 * request and response halves for a caller to subclass. The request sends the current user's id,
 * the patient id from getPatientId and a fixed device type, and the response is parsed into
 * PresentOrderEntity.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.entity.PresentOrderEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取待领取暖心礼物订单
 */
public class GetAllNeedReceiveWarmHeartAPI extends BaseAPI {

	public GetAllNeedReceiveWarmHeartAPI(AbsAPIRequest request, AbsAPIResponse response) {
		super(request, response);
	}

	public static abstract class GetAllNeedReceiveWarmHeartRequest extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "doctorpresent_getAllNeedReceiveWarmHeart";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			// The spaceId parameter carries the user id from the User singleton, read again each
			// time getParams runs.
			map.put("spaceId", User.getInstance().getUserId() + "");
			map.put("patientId", getPatientId());
			// The device type is always the literal android.
			map.put("deviceType", "android");
			return map;
		}

		public abstract String getPatientId();
	}

	public static abstract class GetAllNeedReceiveWarmHeartResponse extends AbsAPIResponse<PresentOrderEntity> {
		@Override
		public Class<PresentOrderEntity> getClazz() {
			return PresentOrderEntity.class;
		}
	}
}
