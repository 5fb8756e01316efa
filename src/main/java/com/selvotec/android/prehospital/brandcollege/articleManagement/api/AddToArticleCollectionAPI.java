/*
 * Sends a request to the doctorcollege_collectionCourse API with the user id and the course id.
 * When it succeeds, it calls onAddCollectionSuccess on the hosting ArticleDetailsActivity. A
 * missing or non-"1" result shows a failure toast, and a request error shows the server's error
 * message as a toast.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleDetailsActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleDetailsFragment;
import com.selvotec.android.prehospital.brandcollege.entity.AddOrCancelCollectionEntity;

/**
 * 收藏图文
 */
public class AddToArticleCollectionAPI extends AbsAPIRequestNew<ArticleDetailsFragment, AddOrCancelCollectionEntity> {
	/**
	 * Taken from the fragment when the request is built, so the fragment must already be attached
	 * to an ArticleDetailsActivity or the cast fails.
	 */
	ArticleDetailsActivity mActivity;

	public AddToArticleCollectionAPI(ArticleDetailsFragment controller, String name, String id) {
		super(controller);
		mActivity = (ArticleDetailsActivity) controller.getActivity();
		putParams("userId", name);
		putParams("courseId", id);
	}

	@Override
	public Class<AddOrCancelCollectionEntity> getClazz() {
		return AddOrCancelCollectionEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorcollege_collectionCourse";
	}

	@Override
	public void onSuccess(ArticleDetailsFragment articleDetailsFragment, AddOrCancelCollectionEntity addArticleCollectionEntity) {
		// Only the exact string "1" counts as success; a null entity or null content falls through
		// to the failure toast.
		if (addArticleCollectionEntity != null && addArticleCollectionEntity.content != null
				&& addArticleCollectionEntity.content.isSuccess.equals("1")) {
			mActivity.onAddCollectionSuccess();
		} else {
			ToastUtil.longShow("收藏失败");
		}
	}

	@Override
	public void onError(ArticleDetailsFragment articleDetailsFragment, int errorCode, String errorMsg) {
		ToastUtil.longShow(errorMsg);
	}
}
