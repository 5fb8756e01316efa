/*
 * Requests one page of the patients booked at a single site, identified by netId, from
 * doctorevection_getOrderPatientListOfNet. The parsed FieldClinacalReceptionOrderPatientsEntity is
 * routed to the owning fragment. The constructor fixes space id, page id, page size and net id.
 * Success reaches requestSuccesshandler only while the fragment's activity exists and is not
 * finishing. Errors go to requestErrorhandler.
 */
package com.selvotec.android.posttreatment.flyknife.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flyknife.base.FlyknifeConsts;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinacalReceptionOrderPatientsEntity;
import com.selvotec.android.posttreatment.flyknife.fragment.FieldClinacalReceptionOrderPatientsFragment;

/**
 * Description:网络上的患者
 */

public class GetFieldClinacalReceptionOrderPatientsApi extends
		AbsAPIRequestNew<FieldClinacalReceptionOrderPatientsFragment, FieldClinacalReceptionOrderPatientsEntity> {
	/**
	 * Sent as text, so every page request asks for ten rows. Only pageId changes between pages.
	 */
	private static String PAGE_SIZE = "10";//页面大小
	private static String API_PARAMS_KEY_NETID = "netId";

	/**
	 * pageId is passed through unchanged, so the caller decides how pages are numbered. netId
	 * narrows the list to one site.
	 */
	public GetFieldClinacalReceptionOrderPatientsApi(FieldClinacalReceptionOrderPatientsFragment reference,String pageId,String netId) {
		super(reference);
		// Uses the same shared space id key as the other requests in this package, read from User
		// when the request is built.
		putParams(FlyknifeConsts.API_PARAMS_KEY_APACEID,String.valueOf(User.getInstance().getSpaceId()));
		putParams(FlyknifeConsts.API_PARAMS_KEY_PAGE_ID,pageId);//页面id
		putParams(FlyknifeConsts.API_PARAMS_KEY_PAGE_SIZE,PAGE_SIZE);//页面数量
		putParams(API_PARAMS_KEY_NETID,netId);
	}

	@Override
	public Class<FieldClinacalReceptionOrderPatientsEntity> getClazz() {
		return FieldClinacalReceptionOrderPatientsEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorevection_getOrderPatientListOfNet";
	}

	@Override
	public void onSuccess(FieldClinacalReceptionOrderPatientsFragment fieldClinacalReceptionOrderPatientsFragment, FieldClinacalReceptionOrderPatientsEntity fieldClinacalReceptionOrderPatientsEntity) {
		// Guards against delivering rows to a fragment whose activity is missing or finishing,
		// such as after the user has left the screen.
		if(fieldClinacalReceptionOrderPatientsFragment!=null&&fieldClinacalReceptionOrderPatientsFragment.getActivity()!=null&&!fieldClinacalReceptionOrderPatientsFragment.getActivity().isFinishing()) {
			fieldClinacalReceptionOrderPatientsFragment.requestSuccesshandler(fieldClinacalReceptionOrderPatientsEntity);
		}
	}

	@Override
	public void onError(FieldClinacalReceptionOrderPatientsFragment fieldClinacalReceptionOrderPatientsFragment, int errorCode, String msg) {
		fieldClinacalReceptionOrderPatientsFragment.requestErrorhandler(errorCode, msg);
	}
}
