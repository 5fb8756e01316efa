/*
 * Loads a user's article categories and fills the category-selection fragment with them. The base
 * request runs the call and passes the parsed entity to onSuccess. onSuccess either hands the
 * content to the fragment and builds its view, or switches the fragment to its empty state. Errors
 * go to the fragment's default error handling.
 */
package com.selvotec.android.patienteducation.article.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.patienteducation.article.entity.ArticleCategoryListEntity;
import com.selvotec.android.patienteducation.article.fragment.SelectArticleClassificationFragment;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class GetArticleCategoryListAPI extends
		AbsAPIRequestNew<SelectArticleClassificationFragment, ArticleCategoryListEntity> {

	public GetArticleCategoryListAPI(SelectArticleClassificationFragment fragment,
			String userId) {
		super(fragment);
		putParams("userId", userId);
	}

	@Override
	public Class<ArticleCategoryListEntity> getClazz() {
		return ArticleCategoryListEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorarticle_getArticleCategoryList";
	}

	@Override
	public void onSuccess(SelectArticleClassificationFragment fragment,
			ArticleCategoryListEntity entity) {
		// Null content and an empty category list both count as no data.
		if (entity.getContent() != null
				&& entity.getContent().getCategoryList().size() != 0) {
			// setData runs before initView so that the view is built from the new content.
			fragment.setData(entity.getContent());
			fragment.initView();
		} else {
			// 没有数据
			fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_EMPTY);
		}
	}

	@Override
	public void onError(SelectArticleClassificationFragment fragment,
			int errorNo, String errorMsg) {
		fragment.defaultErrorHandle(errorNo, errorMsg);
	}

}
