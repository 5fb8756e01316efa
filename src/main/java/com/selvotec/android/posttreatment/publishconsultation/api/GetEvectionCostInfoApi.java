/*
 * Requests the evection cost info for the current user's space from doctorevection_getCostInfo and
 * reports the result to a SetPriceOfReceptionFragment through dealSuccess or dealError.
 */
package com.selvotec.android.posttreatment.publishconsultation.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.publishconsultation.entity.GetEvectionCostInfoEntity;
import com.selvotec.android.posttreatment.publishconsultation.fragment.SetPriceOfReceptionFragment;

/**
 * 获取出诊费用信息
 */
public class GetEvectionCostInfoApi extends
		AbsAPIRequestNew<SetPriceOfReceptionFragment, GetEvectionCostInfoEntity> {
	public GetEvectionCostInfoApi(SetPriceOfReceptionFragment reference) {
		super(reference);
		putParams("spaceId", "" + User.getInstance().getSpaceId());
	}

	@Override
	public Class<GetEvectionCostInfoEntity> getClazz() {
		return GetEvectionCostInfoEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorevection_getCostInfo";
	}

	@Override
	public void onSuccess(SetPriceOfReceptionFragment fragment,
			GetEvectionCostInfoEntity entity) {
		// The result is delivered only while the fragment is attached to an activity that is not
		// finishing; otherwise it is dropped without any callback.
		if (fragment != null && fragment.getActivity() != null) {
			if (!fragment.getActivity().isFinishing()) {
				fragment.dealSuccess(entity);
			}
		}
	}

	@Override
	public void onError(SetPriceOfReceptionFragment fragment, int errorCode,
			String msg) {
		fragment.dealError(errorCode, msg);
	}

}
