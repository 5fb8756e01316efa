/*
 * Fetches one patient's details for a field clinic order from doctorevection_getPatientInfo. The
 * request is keyed by space id, patientId and evectionOrderId. The parsed
 * FieldClinacalReceptionPatientDetailEntity goes to FieldClinacalReceptionPatientDetailFragment.
 * requestSuccess is called only while the fragment still has an activity that is not finishing.
 * Failures go to requestError with the code and message.
 */
package com.selvotec.android.posttreatment.flyknife.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flyknife.base.FlyknifeConsts;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinacalReceptionPatientDetailEntity;
import com.selvotec.android.posttreatment.flyknife.fragment.FieldClinacalReceptionPatientDetailFragment;

public class GetFieldClinacalReceptionPatientDetailApi extends AbsAPIRequestNew<FieldClinacalReceptionPatientDetailFragment, FieldClinacalReceptionPatientDetailEntity> {

	/**
	 * The request key for the order id. Both keys here are public, unlike the private keys in the
	 * sibling requests.
	 */
	public static final String API_PARAMS_KEY_REDERRID = "evectionOrderId";

	public static final String API_PARAMS_KEY_PATIENTID = "patientId";

	/**
	 * The arguments are patientId and then evectionOrderId. Both are Strings, so swapping them
	 * still compiles but sends each value under the other key.
	 */
	public GetFieldClinacalReceptionPatientDetailApi(FieldClinacalReceptionPatientDetailFragment reference,String patientId,String evectionOrderId) {
		super(reference);
		putParams(FlyknifeConsts.API_PARAMS_KEY_APACEID,String.valueOf(User.getInstance().getSpaceId()));
		putParams(API_PARAMS_KEY_PATIENTID, patientId);
		putParams(API_PARAMS_KEY_REDERRID, evectionOrderId);
	}

	@Override
	public Class<FieldClinacalReceptionPatientDetailEntity> getClazz() {
		return FieldClinacalReceptionPatientDetailEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorevection_getPatientInfo";
	}

	@Override
	public void onSuccess(FieldClinacalReceptionPatientDetailFragment fieldClinacalReceptionPatientDetailFragment, FieldClinacalReceptionPatientDetailEntity fieldClinacalReceptionPatientDetailEntity) {
		// Skips the callback when the fragment or its activity is gone, or when the activity is
		// finishing.
		if(fieldClinacalReceptionPatientDetailFragment!=null&&fieldClinacalReceptionPatientDetailFragment.getActivity()!=null&&!fieldClinacalReceptionPatientDetailFragment.getActivity().isFinishing()) {
			 fieldClinacalReceptionPatientDetailFragment.requestSuccess(fieldClinacalReceptionPatientDetailEntity);
		}
	}

	@Override
	public void onError(FieldClinacalReceptionPatientDetailFragment fieldClinacalReceptionPatientDetailFragment, int errorCode, String msg) {
		fieldClinacalReceptionPatientDetailFragment.requestError(errorCode, msg);
	}
}
