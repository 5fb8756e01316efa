/*
 * Saves edits to one common drug entry through the "recipeDetail_editCommonUserDrug" endpoint,
 * sending its id and a drugInfo string, and passes the IsSuccessEntity result to an
 * AbsAPICallback.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;

/**
 * Description: 编辑常用药品
 */

public class EditDrugToCommonApi extends AbsAPIRequestUltra<AbsAPICallback, IsSuccessEntity> {

	/**
	 * drugInfo is passed through unchanged, so any formatting of the drug details is up to the
	 * caller.
	 */
	public EditDrugToCommonApi(AbsAPICallback reference, String comUseDrugId, String drugInfo) {
		super(reference);
		putParams("comUseDrugId", comUseDrugId);
		putParams("drugInfo", drugInfo);
	}

	@Override
	public Class<IsSuccessEntity> getClazz() {
		return IsSuccessEntity.class;
	}

	@Override
	public String getApi() {
		return "recipeDetail_editCommonUserDrug";
	}

	@Override
	public void onSuccess(AbsAPICallback absAPICallback, IsSuccessEntity isSuccessEntity) {
		absAPICallback.onSuccess(isSuccessEntity);
	}

	/**
	 * As in the rename request, the user sees an error only as a toast, and the callback is not
	 * called.
	 */
	@Override
	public void onError(AbsAPICallback absAPICallback, int errorCode, String msg) {
		ToastUtil.longShow(msg);
	}
}
