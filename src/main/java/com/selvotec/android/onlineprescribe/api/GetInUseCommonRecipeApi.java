/*
 * Loads the space's common prescriptions that can be used for prescribing from
 * "recipedetail_getComRecipeList". It gives the CommonPresDrugInuseListEntity to
 * InCommonUseRecipeListFragment.requestDataSuceess. The only parameter is the space id from the
 * User singleton.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.InCommonUseRecipeListFragment;
import com.selvotec.android.onlineprescribe.entity.CommonPresDrugInuseListEntity;
import com.selvotec.android.base.activity.AbsBaseFragment;

/**
 * Description: 获取常用方开方列表
 */

public class GetInUseCommonRecipeApi extends AbsAPIRequestNew<InCommonUseRecipeListFragment, CommonPresDrugInuseListEntity> {

	public GetInUseCommonRecipeApi(InCommonUseRecipeListFragment reference) {
		super(reference);
		putParams("spaceId", "" + User.getInstance().getSpaceId());
	}

	@Override
	public Class<CommonPresDrugInuseListEntity> getClazz() {
		return CommonPresDrugInuseListEntity.class;
	}

	@Override
	public String getApi() {
		return "recipedetail_getComRecipeList";
	}

	@Override
	public void onSuccess(InCommonUseRecipeListFragment prescribeFragment, CommonPresDrugInuseListEntity commonRecipeInUseEntity) {
		prescribeFragment.requestDataSuceess(commonRecipeInUseEntity);
	}

	/**
	 * The error path does its own cleanup. After the toast, it puts the fragment into error status
	 * and hides the loading dialog, so a dialog opened before the request does not stay on screen
	 * after a failure.
	 */
	@Override
	public void onError(InCommonUseRecipeListFragment prescribeFragment, int errorCode, String msg) {
		ToastUtil.longShow(msg);
		prescribeFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
		prescribeFragment.hiddenLoadingDialog();
	}
}
