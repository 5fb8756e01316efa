/*
 * Calls the same "recipedetail_comRecipeTitleList" endpoint with the same spaceId parameter as
 * GetComRecipeTitleListApi. The difference is that it delivers the GetComRecipeTitleListEntity to
 * any AbsAPICallback rather than to one fragment type.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.GetComRecipeTitleListEntity;

/**
 * Description: 获取常用方列表
 */

public class GetCommonMedicineListApi extends AbsAPIRequestUltra<AbsAPICallback, GetComRecipeTitleListEntity> {

	public GetCommonMedicineListApi(AbsAPICallback reference) {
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
	public void onSuccess(AbsAPICallback absAPICallback, GetComRecipeTitleListEntity comRecipeTitleListEntity) {
		absAPICallback.onSuccess(comRecipeTitleListEntity);
	}

	/**
	 * Errors are shown only as a toast. The callback's onError is not invoked, so a caller cannot
	 * react to a failed load.
	 */
	@Override
	public void onError(AbsAPICallback absAPICallback, int errorCode, String msg) {
		ToastUtil.longShow(msg);
	}
}
