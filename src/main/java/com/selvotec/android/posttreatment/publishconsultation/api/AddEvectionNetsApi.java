/*
 * Builds a request to doctorevection_addevectionnet from the current user's space id and the
 * province, city, area and price held in an AddConsultNetData. It routes the parsed
 * AddEvectionNetEntity, or the error code and message, back to the SetPriceOfReceptionFragment
 * that started it.
 */
package com.selvotec.android.posttreatment.publishconsultation.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddConsultNetData;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddEvectionNetEntity;
import com.selvotec.android.posttreatment.publishconsultation.fragment.SetPriceOfReceptionFragment;

/**
 * 添加出诊网点
 */
public class AddEvectionNetsApi extends
		AbsAPIRequestNew<SetPriceOfReceptionFragment, AddEvectionNetEntity> {
	public AddEvectionNetsApi(SetPriceOfReceptionFragment reference,
			AddConsultNetData data) {
		super(reference);
		// Concatenating with an empty string converts the space id to a String before it is stored
		// as a parameter.
		putParams("spaceId", User.getInstance().getSpaceId() + "");
		putParams("province", data.province);
		putParams("city", data.city);
		putParams("area", data.area);
		putParams("price", data.price);
		// apply is always sent as the fixed value "1"; no constructor argument changes it.
		putParams("apply", "1");
	}

	@Override
	public Class<AddEvectionNetEntity> getClazz() {
		return AddEvectionNetEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorevection_addevectionnet";
	}

	@Override
	public void onSuccess(SetPriceOfReceptionFragment mFragment,
			AddEvectionNetEntity entity) {
		mFragment.dealSuccessData(entity);
	}

	@Override
	public void onError(SetPriceOfReceptionFragment mFragment, int errorCode,
			String msg) {
		mFragment.dealErrorData(errorCode, msg);
	}

}
