/*
 * Loads the details of one clinic order from "doctorclinic_getClinicOrderDetail", using the
 * caller's clinic id and order id plus the current space id. It passes the response entity to
 * OrderDetailFragment.callBackData.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.activity.OrderDetailFragment;
import com.selvotec.android.onlineprescribe.entity.GetOnLineEnforcemenDetailResponseEntity;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class GetRecipeOrderDetailApi extends
		AbsAPIRequestNew<OrderDetailFragment, GetOnLineEnforcemenDetailResponseEntity> {
	public GetRecipeOrderDetailApi(OrderDetailFragment reference,
			String clinicId, String orderId) {
		super(reference);
		putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
		putParams("clinicId", clinicId);
		// The order id is sent under the key "recipeOrderId", not "orderId".
		putParams("recipeOrderId", orderId);
	}

	@Override
	public Class<GetOnLineEnforcemenDetailResponseEntity> getClazz() {
		return GetOnLineEnforcemenDetailResponseEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorclinic_getClinicOrderDetail";
	}

	@Override
	public void onSuccess(OrderDetailFragment orderDetailFragment, GetOnLineEnforcemenDetailResponseEntity responseEntity) {
		orderDetailFragment.callBackData(responseEntity);
	}

	/**
	 * A failure runs the fragment's default error handling before switching it to error status.
	 * Unlike several sibling requests, no toast is shown here.
	 */
	@Override
	public void onError(OrderDetailFragment orderDetailFragment, int errorCode, String msg) {
		orderDetailFragment.defaultErrorHandle(errorCode,msg);
		orderDetailFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
	}
}
