/*
 * Describes the patient group API call. The request names the patientclub_getRegroupInfos endpoint
 * and builds its userId and ver parameters from two abstract hooks. The response tells the base
 * layer to parse the body as APIGroupEntity. PatientGroupManager supplies both hooks and the
 * callbacks through anonymous subclasses.
 */
package com.selvotec.android.doctor.async.patientgroup;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;

import java.util.HashMap;
import java.util.Map;

public abstract class PatientGroupAIP extends BaseAPI {

	public PatientGroupAIP(AbsAPIRequest aAPIRequest, AbsAPIResponse aAPIResponse) {
		super(aAPIRequest, aAPIResponse);
	}

	public static abstract class PatientGroupAPIRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "patientclub_getRegroupInfos";
		}

		@Override
		public Map<String, String> getParams() {
			HashMap<String, String> params = new HashMap<>();
			params.put("userId", getUserId());
			params.put("ver", getGroupVersion());
			return params;
		}

		public abstract String getUserId();

		protected abstract String getGroupVersion();
	}

	public static abstract class PatientGroupAPIResponse extends AbsAPIResponse<APIGroupEntity> {

		@Override
		public Class getClazz() {
			return APIGroupEntity.class;
		}
	}
}
