/*
 * Publishes a new article from the category-selection screen through the same
 * doctorcollege_pushArticleCourse API and the same six parameters as the edit-save request. The
 * results go to SelectArticleCategoryFragment. On success the fragment receives the returned
 * article id and then a publish-success call. On error, the activity's publish control is
 * re-enabled and the error code chooses among a no-authority dialog, a toast or a generic error
 * dialog.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.articleManagement.SelectArticleCategoryActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.SelectArticleCategoryFragment;
import com.selvotec.android.prehospital.brandcollege.entity.PublishArticleEntity;

/**
 * Description : 在手机创建分类界面创建图文所用接口
 */

public class CreateArticleByPhoneAPI
        extends AbsAPIRequestNew<SelectArticleCategoryFragment, PublishArticleEntity> {
    /**
     * Used only in onError to re-enable publishing; the cast requires the fragment to be hosted by
     * SelectArticleCategoryActivity when the request is built.
     */
    SelectArticleCategoryActivity mActivity;

    public CreateArticleByPhoneAPI(SelectArticleCategoryFragment controller, String classId, String userId,
                                   String paragraphContent, String title, String userSchoolId, String isFree) {
        super(controller);
        mActivity = (SelectArticleCategoryActivity) controller.getActivity();
        putParams("userId", userId);
        putParams("courseTitle", title);
        putParams("courseId", classId);
        putParams("schoolId", userSchoolId);//专业院校id
        putParams("isFree", isFree);
        putParams("contentInfos", paragraphContent);
    }

    @Override
    public Class<PublishArticleEntity> getClazz() {
        return PublishArticleEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_pushArticleCourse";
    }

    @Override
    public void onSuccess(SelectArticleCategoryFragment selectArticleClassificationFragment, PublishArticleEntity publishArticleEntity) {
        // The waiting dialog is dismissed before the result is inspected, so it closes on both the
        // success branch and the error-dialog branch.
        selectArticleClassificationFragment.dismissWDialog();
        if (publishArticleEntity != null && publishArticleEntity.getContent() != null) {
            // setArticleId runs before onPublishArticleSuccess, so the id from the response is
            // already stored on the fragment when that call is made.
            selectArticleClassificationFragment.setArticleId(publishArticleEntity.getContent().getId());
            selectArticleClassificationFragment.onPublishArticleSuccess();
        } else {
            selectArticleClassificationFragment.showErrorDialog();
        }
    }

    @Override
    public void onError(SelectArticleCategoryFragment selectArticleClassificationFragment, int errorCode, String errorMsg) {
        selectArticleClassificationFragment.dismissWDialog();
        // Re-enabled on every error path so the user can try again; the success path here leaves
        // the publish control as it is.
        mActivity.setPublishEnable(true);
        if (errorCode == 81201
                || errorCode == 81312
                || errorCode == 81318
                || errorCode == 81319
                || errorCode == 81403) {
            selectArticleClassificationFragment.showNoAuthorityDialog(errorMsg);
        } else if (errorCode == 81321) {
            ToastUtil.longShow(errorMsg);
        } else {
            selectArticleClassificationFragment.showErrorDialog();
        }
    }
}
