/*
 * Sends a request to the doctorcollege_cancelCollectionCourse API with the user id and a course
 * id. A result whose isSuccess is "1" calls onCancelCollectionSuccess on the hosting
 * ArticleDetailsActivity; any other result shows a failure toast, and request errors show the
 * server's message.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleDetailsActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleDetailsFragment;
import com.selvotec.android.prehospital.brandcollege.entity.AddOrCancelCollectionEntity;

public class CancelArticleCollectionAPI extends
		AbsAPIRequestNew<ArticleDetailsFragment, AddOrCancelCollectionEntity> {
	ArticleDetailsActivity mActivity;

	public CancelArticleCollectionAPI(ArticleDetailsFragment controller,
			String name, String id) {
		super(controller);
		// Taken at construction, so the fragment must be attached to an ArticleDetailsActivity
		// when this request is created.
		mActivity = (ArticleDetailsActivity) controller.getActivity();
		putParams("userId", name);
		// The key here is the plural "courseIds", unlike the "courseId" key that
		// AddToArticleCollectionAPI sends.
		putParams("courseIds", id);
	}

	@Override
	public Class<AddOrCancelCollectionEntity> getClazz() {
		return AddOrCancelCollectionEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorcollege_cancelCollectionCourse";
	}

	@Override
	public void onSuccess(ArticleDetailsFragment controller,
			AddOrCancelCollectionEntity cancelCollectionEntity) {
		if (cancelCollectionEntity != null
				&& cancelCollectionEntity.content != null
				&& cancelCollectionEntity.content.isSuccess
						.equals("1")) {
			mActivity.onCancelCollectionSuccess();
		} else {
			ToastUtil.longShow("取消收藏失败");
		}
	}

	@Override
	public void onError(ArticleDetailsFragment controller, int errorCode,
			String errorMsg) {
		ToastUtil.longShow(errorMsg);
	}
}
