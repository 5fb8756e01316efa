/*
 * Describes one server call that posts a reply to a case. A subclass of CaseReplyRequest supplies
 * the patient, content, case id and case type, and getParams adds the current user and the device
 * type. A subclass of CaseReplyResponse receives the result as a CaseReplyEntity. Both are handed
 * to the constructor, which passes them to BaseAPI.
 */
package com.selvotec.android.basic.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.basic.flow.entity.CaseReplyEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class CaseReplyAPI extends BaseAPI {
	public CaseReplyAPI(AbsAPIRequest request, AbsAPIResponse response) {
		super(request, response);
	}

	public static abstract class CaseReplyRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "flowref_spaceReplyCase";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			// Concatenating with an empty string turns the user id into text, whatever type it
			// has.
			map.put("userId", User.getInstance().getUserId() + "");
			map.put("patientId", getPatientId());
			map.put("content", getContent());
			map.put("caseId", getCaseId());
			map.put("caseType", getCaseType());
			map.put("deviceType", "android");
			return map;
		}

		public abstract String getPatientId();

		public abstract String getContent();
		
		public abstract String getCaseId();
		
		public abstract String getCaseType();

	}

	public static abstract class CaseReplyResponse extends
			AbsAPIResponse<CaseReplyEntity> {

		@Override
		public Class<CaseReplyEntity> getClazz() {
			return CaseReplyEntity.class;
		}

	}
}
