/*
 * Sends a site's settingTimeArr and netId, with the current user's space id, to
 * doctorevection_setFaceTreatTime. The parsed FieldClinicalReceptionSuccessEntity is handed to the
 * calling FieldClinicalReceptionFragment. A success result reaches the fragment only while it has
 * an activity that is not finishing. Errors go straight to setFaceTreatTimeError.
 */
package com.selvotec.android.posttreatment.flyknife.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flyknife.base.FlyknifeConsts;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinicalReceptionSuccessEntity;
import com.selvotec.android.posttreatment.flyknife.fragment.FieldClinicalReceptionFragment;

public class GetDoctorEvectionFaceTreatTimeApi extends AbsAPIRequestNew<FieldClinicalReceptionFragment,FieldClinicalReceptionSuccessEntity> {
	private static String API_PARAMS_KEY_SETTINGTIMEARR = "settingTimeArr";
	private static String API_PARAMS_KEY_NETID = "netId";

	/**
	 * All parameters are put in the constructor, so they are fixed when the request object is
	 * created. The space id is read from the User singleton at that moment.
	 */
	public GetDoctorEvectionFaceTreatTimeApi(FieldClinicalReceptionFragment reference,String settingTimeArr,String netId) {
		super(reference);
		putParams(FlyknifeConsts.API_PARAMS_KEY_APACEID,String.valueOf(User.getInstance().getSpaceId()));
		putParams(API_PARAMS_KEY_SETTINGTIMEARR,settingTimeArr);
		putParams(API_PARAMS_KEY_NETID,netId);
	}

	@Override
	public Class<FieldClinicalReceptionSuccessEntity> getClazz() {
		// Matches the second type argument of the base class, which is also the type onSuccess
		// receives.
		return FieldClinicalReceptionSuccessEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorevection_setFaceTreatTime";
	}

	@Override
	public void onSuccess(FieldClinicalReceptionFragment fragment, FieldClinicalReceptionSuccessEntity fieldClinicalReceptionSuccessEntity) {
		// Drops a late response when the fragment is gone, has no activity, or its activity is
		// closing.
		if(fragment!=null&&fragment.getActivity()!=null&&!fragment.getActivity().isFinishing()) {
			fragment.setFaceTreatTimeSuccess(fieldClinicalReceptionSuccessEntity);
		}
	}

	@Override
	public void onError(FieldClinicalReceptionFragment fragment, int errorCode, String msg) {
		fragment.setFaceTreatTimeError(errorCode, msg);
	}
}
