/*
 * Fetches the list of common prescription titles for the current space from
 * "recipedetail_comRecipeTitleList" and passes it to
 * PrescribeOpenMedicineFragment.onSuccessGetComRecipeInfo. Both handlers first check that the
 * fragment exists and that its activity is attached and not finishing. If the check fails, the
 * result or error is dropped without any message.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.GetComRecipeTitleListEntity;
import com.selvotec.android.onlineprescribe.fragment.PrescribeOpenMedicineFragment;

/**
 * Description: 常用方列表
 */

public class GetComRecipeTitleListApi extends AbsAPIRequestNew<PrescribeOpenMedicineFragment, GetComRecipeTitleListEntity> {

	public GetComRecipeTitleListApi(PrescribeOpenMedicineFragment reference) {
		super(reference);
		putParams("spaceId", "" + User.getInstance().getSpaceId());
	}

	@Override
	public Class<GetComRecipeTitleListEntity> getClazz() {
		return GetComRecipeTitleListEntity.class;
	}

	@Override
	public String getApi() {
		return "recipedetail_comRecipeTitleList";
	}

	@Override
	public void onSuccess(PrescribeOpenMedicineFragment prescribeOpenMedicineFragment, GetComRecipeTitleListEntity getComRecipeTitleListEntity) {
		// Example: if the user has closed the screen so getActivity().isFinishing() is true, the
		// list is discarded instead of being applied to a closing view.
		if (prescribeOpenMedicineFragment != null && prescribeOpenMedicineFragment.getActivity() != null && !prescribeOpenMedicineFragment.getActivity().isFinishing()) {
			prescribeOpenMedicineFragment.onSuccessGetComRecipeInfo(getComRecipeTitleListEntity);
		}
	}

	@Override
	public void onError(PrescribeOpenMedicineFragment prescribeOpenMedicineFragment, int errorCode, String msg) {
		// The toast is guarded the same way, so no error message appears after the screen has
		// gone.
		if (prescribeOpenMedicineFragment != null && prescribeOpenMedicineFragment.getActivity() != null && !prescribeOpenMedicineFragment.getActivity().isFinishing()) {
			ToastUtil.longShow(msg);
		}
	}
}
