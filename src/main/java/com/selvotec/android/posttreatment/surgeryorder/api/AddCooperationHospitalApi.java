/*
 * Sends the doctoroperation_addcooperatehospital request with only the current user's space ID and
 * parses the reply as IsSuccessEntity. On success it asks the owning EmitSurgeryCardFragment to
 * show its increase-hospital dialog without reading the reply body. On error it shows the server
 * message as a long toast.
 */
package com.selvotec.android.posttreatment.surgeryorder.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.entity.IsSuccessEntity;
import com.selvotec.android.posttreatment.surgeryorder.fragment.EmitSurgeryCardFragment;

/**
 * 增加合作医院
 */
public class AddCooperationHospitalApi extends AbsAPIRequestNew<EmitSurgeryCardFragment, IsSuccessEntity> {

	private static final String SPACE_ID = "spaceId";

	public AddCooperationHospitalApi(EmitSurgeryCardFragment reference) {
		super(reference);
		// The space ID is read once here, so the request carries the value that is current when it
		// is built.
		putParams(SPACE_ID, String.valueOf(User.getInstance().getSpaceId()));
	}

	@Override
	public Class<IsSuccessEntity> getClazz() {
		return IsSuccessEntity.class;
	}

	@Override
	public String getApi() {
		return "doctoroperation_addcooperatehospital";
	}

	@Override
	public void onSuccess(EmitSurgeryCardFragment reference, IsSuccessEntity object) {
        reference.showIncreaseHospitalDialog();
	}

	@Override
	public void onError(EmitSurgeryCardFragment referenceObject, int errorCode, String msg) {
		ToastUtil.longShow(msg);
	}
}
