/*
 * Sends an edited article's fields to the doctorcollege_pushArticleCourse API and reports the
 * outcome to the hosting ArticleCreateActivity. Both callbacks first dismiss the activity's
 * waiting dialog. Success then calls onSaveArticleSuccess, five listed error codes show a
 * no-authority dialog with the server message, and every other outcome shows a generic error
 * dialog.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateFragment;
import com.selvotec.android.prehospital.brandcollege.entity.PublishArticleEntity;

/**
 * Description : 编辑时保存图文
 */

public class CollegeSaveArticleAPI
        extends AbsAPIRequestNew<ArticleCreateFragment, PublishArticleEntity> {
    /**
     * Read from the fragment in the constructor; the cast needs the fragment attached to an
     * ArticleCreateActivity at that moment.
     */
    ArticleCreateActivity mActivity;

    public CollegeSaveArticleAPI(ArticleCreateFragment controller, String courseId, String userId,
                            String content, String courseTitle, String schoolId, String isFree) {
        super(controller);
        mActivity = (ArticleCreateActivity) controller.getActivity();
        putParams("userId", userId);
        putParams("courseTitle", courseTitle);
        putParams("courseId", courseId);
        putParams("schoolId", schoolId);//专业院校id
        putParams("isFree", isFree);
        // The paragraph content arrives already as one string and is sent unchanged; this class
        // does no formatting of it.
        putParams("contentInfos", content);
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
    public void onSuccess(ArticleCreateFragment articleCreateFragment, PublishArticleEntity publishArticleEntity) {
        mActivity.dismissWDialog();
        // Success is judged only by the presence of content; no status flag is checked, unlike the
        // collection requests.
        if (publishArticleEntity != null && publishArticleEntity.getContent() != null) {
            mActivity.onSaveArticleSuccess();
        } else {
            mActivity.showErrorDialog();
        }
    }

    @Override
    public void onError(ArticleCreateFragment articleCreateFragment, int errorCode, String errorMsg) {
        mActivity.dismissWDialog();
        // These five codes are the only ones that show the no-authority dialog with errorMsg; any
        // other code gets the generic error dialog.
        if (errorCode == 81201
                || errorCode == 81312
                || errorCode == 81318
                || errorCode == 81319
                || errorCode == 81403) {
            mActivity.showNoAuthorityDialog(errorMsg);
        } else {
            mActivity.showErrorDialog();
        }
    }
}
