/*
 * Fetches the details of one common prescription, identified by commonPresId within the current
 * space, from "recipeDetail_getComRecipeInfo". It returns the OneDrugDetailEntity to an
 * AbsAPICallback.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.OneDrugDetailEntity;

/**
 * Description: 常用药方的详情
 */

public class GetOneDetailCommonUseApi extends AbsAPIRequestUltra<AbsAPICallback, OneDrugDetailEntity> {

	public GetOneDetailCommonUseApi(AbsAPICallback reference, String commonPresId) {
		super(reference);
		putParams("spaceId", "" + User.getInstance().getSpaceId());
		putParams("commonPresId", commonPresId);
	}

	@Override
	public Class<OneDrugDetailEntity> getClazz() {
		return OneDrugDetailEntity.class;
	}

	@Override
	public String getApi() {
		return "recipeDetail_getComRecipeInfo";
	}

	@Override
	public void onSuccess(AbsAPICallback absAPICallback, OneDrugDetailEntity oneDrugDetailEntity) {
		absAPICallback.onSuccess(oneDrugDetailEntity);
	}

	/**
	 * Unlike the other callback-based requests here, an error both shows a toast and reaches the
	 * callback's onError with the code and message, so the caller can react to the failure.
	 */
	@Override
	public void onError(AbsAPICallback absAPICallback, int errorCode, String msg) {
		ToastUtil.longShow(msg);
		absAPICallback.onError(errorCode, msg);
	}
}
