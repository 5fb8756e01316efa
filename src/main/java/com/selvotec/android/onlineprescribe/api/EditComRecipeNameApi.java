/*
 * Sends a new name for one saved common prescription to the "recipeDetail_editCommonRecipeName"
 * endpoint and hands the parsed IsSuccessEntity to a generic AbsAPICallback. The constructor fills
 * in the id and name parameters. getApi and getClazz name the endpoint and the result type, and
 * the two handlers route the outcome.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;

/**
 * Description: 修改常用方名字
 */

public class EditComRecipeNameApi extends AbsAPIRequestUltra<AbsAPICallback, IsSuccessEntity> {

	public EditComRecipeNameApi(AbsAPICallback reference, String comRecipeId, String comRecipeName) {
		super(reference);
		putParams("comRecipeId", comRecipeId);
		putParams("comRecipeName", comRecipeName);
	}

	@Override
	public Class<IsSuccessEntity> getClazz() {
		return IsSuccessEntity.class;
	}

	@Override
	public String getApi() {
		return "recipeDetail_editCommonRecipeName";
	}

	@Override
	public void onSuccess(AbsAPICallback absAPICallback, IsSuccessEntity isSuccessEntity) {
		absAPICallback.onSuccess(isSuccessEntity);
	}

	/**
	 * A failure shows the server message as a long toast and nothing more. The callback is not
	 * called, so a caller waiting on it never hears of the error.
	 */
	@Override
	public void onError(AbsAPICallback absAPICallback, int errorCode, String msg) {
		ToastUtil.longShow(msg);
	}
}
