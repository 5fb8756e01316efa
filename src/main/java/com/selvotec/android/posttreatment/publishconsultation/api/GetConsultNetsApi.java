/*
 * Asks doctorevection_getevectionnets for the evection nets of the current user's space. It passes
 * the parsed ConsultNetsEntity to the ChooseConsultNetsFragment's dealSuccessData, or the error
 * code and message to its defaultErrorHandle.
 */
package com.selvotec.android.posttreatment.publishconsultation.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.publishconsultation.entity.ConsultNetsEntity;
import com.selvotec.android.posttreatment.publishconsultation.fragment.ChooseConsultNetsFragment;

/**
 * 获取出诊网点
 */
public class GetConsultNetsApi extends
		AbsAPIRequestNew<ChooseConsultNetsFragment, ConsultNetsEntity> {
	public GetConsultNetsApi(ChooseConsultNetsFragment chooseConsultNetsFragment) {
		super(chooseConsultNetsFragment);
		// The space id is the only parameter, so the returned list depends on the User singleton
		// at construction time.
		putParams("spaceId", "" + User.getInstance().getSpaceId());
	}

	@Override
	public Class<ConsultNetsEntity> getClazz() {
		return ConsultNetsEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorevection_getevectionnets";
	}

	@Override
	public void onSuccess(ChooseConsultNetsFragment chooseConsultNetsFragment,
			ConsultNetsEntity entity) {
		chooseConsultNetsFragment.dealSuccessData(entity);
	}

	@Override
	public void onError(ChooseConsultNetsFragment chooseConsultNetsFragment,
			int errorCode, String msg) {
		chooseConsultNetsFragment.defaultErrorHandle(errorCode, msg);
	}

}
