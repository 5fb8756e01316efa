/*
 * Sends a request to add a named article category for a user and updates the category-selection
 * fragment from the reply. The constructor stores userId and categoryName as request parameters.
 * The base request class uses getApi and getClazz to pick the endpoint and the response type, then
 * calls onSuccess or onError with the fragment. A success flag of "1" adds the new entry to the
 * fragment's category list. Any other reply, or an error, shows a long toast.
 */
package com.selvotec.android.patienteducation.article.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.entity.AddArticleCategoryEntity;
import com.selvotec.android.patienteducation.article.fragment.SelectArticleClassificationFragment;

public class AddArticleCategoryAPI extends
		AbsAPIRequestNew<SelectArticleClassificationFragment, AddArticleCategoryEntity> {

	/**
	 * Kept so onSuccess can hand the submitted name to the fragment alongside the returned entity.
	 */
	String categoryName;

	public AddArticleCategoryAPI(SelectArticleClassificationFragment fragment,
			String userId, String categoryName) {
		super(fragment);
		this.categoryName = categoryName;
		putParams("userId", userId);
		putParams("categoryName", categoryName);
	}

	@Override
	public Class<AddArticleCategoryEntity> getClazz() {
		return AddArticleCategoryEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorarticle_addArticleCategory";
	}

	@Override
	public void onSuccess(
			SelectArticleClassificationFragment selectArticleClassificationFragment,
			AddArticleCategoryEntity addArticleCategoryEntity) {
		// 移除加号
		// 添加分类成功之后跟新界面
		if (addArticleCategoryEntity != null
				&& addArticleCategoryEntity.getContent() != null
				&& addArticleCategoryEntity.getContent().getSuccess()
						.equals("1")) {
			// The plus entry is taken out before the new category is added and put back
			// afterwards, so it ends up after the new category.
			selectArticleClassificationFragment.removePlusView();
			selectArticleClassificationFragment.addArticleClassificationSuccess(
					addArticleCategoryEntity, categoryName);
			// 重新添加加号
			selectArticleClassificationFragment.addPlusArticleClassification();
		} else {
			ToastUtil.longShow("新增分类失败");
		}

	}

	@Override
	public void onError(
			SelectArticleClassificationFragment selectArticleClassificationFragment,
			int errorCode, String errorMsg) {
		ToastUtil.longShow(errorMsg);
	}
}
