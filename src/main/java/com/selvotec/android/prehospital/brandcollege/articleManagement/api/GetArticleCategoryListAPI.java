/*
 * Loads, for one user id, the category list from the doctorcollege_getAdminSchoolName API and
 * hands it to SelectArticleCategoryFragment. A null or empty list puts the fragment into its empty
 * status. A non-empty list is set on the fragment and makes the activity's publish bar visible.
 * Errors are passed unchanged to the fragment's onGetCategoryError.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.api;

import android.view.View;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.articleManagement.SelectArticleCategoryActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.SelectArticleCategoryFragment;
import com.selvotec.android.prehospital.brandcollege.entity.MyArticleCoursesEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class GetArticleCategoryListAPI extends
		AbsAPIRequestNew<SelectArticleCategoryFragment, MyArticleCoursesEntity> {
	SelectArticleCategoryActivity mActivity;

	public GetArticleCategoryListAPI(SelectArticleCategoryFragment controller,
	                                 String name) {
		super(controller);
		mActivity = (SelectArticleCategoryActivity) controller.getActivity();
		putParams("userId", name);
	}

	@Override
	public Class<MyArticleCoursesEntity> getClazz() {
		return MyArticleCoursesEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorcollege_getAdminSchoolName";
	}

	@Override
	public void onSuccess(SelectArticleCategoryFragment controller,
	                      MyArticleCoursesEntity myArticleCoursesEntity) {
		// Null content and a list of size 0 are treated alike; in that case the publish bar is not
		// touched, so it stays in whatever state it had.
		if (myArticleCoursesEntity.content == null
				|| myArticleCoursesEntity.content.size() == 0) {
			controller.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
		} else {
			controller.setList(myArticleCoursesEntity.content);
			// isShown is also false when an ancestor is hidden, so setVisibility may run on a view
			// already marked VISIBLE; this has no further effect.
			if (!mActivity.llPublishArticle.isShown()) {
				mActivity.llPublishArticle.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onError(SelectArticleCategoryFragment controller,
	                    int errorCode, String errorMsg) {
		controller.onGetCategoryError(errorCode, errorMsg);
	}
}
