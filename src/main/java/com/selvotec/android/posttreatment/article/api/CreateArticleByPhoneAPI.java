/*
 * Creates or modifies an article from its id, user, serialized content, title and category, and
 * reports the result through the category fragment's dialogs. Both the success and the error path
 * first dismiss the waiting dialog.
 */
package com.selvotec.android.posttreatment.article.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.entity.CreateArticleByPhoneEntity;
import com.selvotec.android.posttreatment.article.fragment.SelectArticleClassificationFragment;

public class CreateArticleByPhoneAPI extends AbsAPIRequestNew<SelectArticleClassificationFragment, CreateArticleByPhoneEntity> {


    public CreateArticleByPhoneAPI(SelectArticleClassificationFragment reference, String id, String userId, String contentInfos, String articleTitle, String categoryId) {
        super(reference);
        putParams("id", id);
        putParams("userId", userId);
        putParams("contentInfos", contentInfos);
        putParams("articleTitle", articleTitle);
        putParams("categoryId", categoryId);
    }

    @Override
    public Class<CreateArticleByPhoneEntity> getClazz() {
        return CreateArticleByPhoneEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorarticle_createOrModifyArticleByPhone";
    }

    @Override
    public void onSuccess(SelectArticleClassificationFragment selectArticleClassificationFragment, CreateArticleByPhoneEntity createArticleByPhoneEntity) {
        selectArticleClassificationFragment.dismissWDialog();
        // A null entity, null content or a success flag other than "1" is treated as failure and
        // shows the error dialog. The publish control is not re-enabled on this path.
        if(createArticleByPhoneEntity == null || createArticleByPhoneEntity.getContent() == null || !createArticleByPhoneEntity.getContent().getSuccess().equals("1")) {
            selectArticleClassificationFragment.showErrorDialog();
        }else {
            // The id returned by the server is stored in the fragment before the success dialog is
            // shown.
            selectArticleClassificationFragment.setArticleId(createArticleByPhoneEntity.getContent().getId());
            selectArticleClassificationFragment.showSuccessDialog();
        }
    }

    @Override
    public void onError(SelectArticleClassificationFragment selectArticleClassificationFragment, int errorCode, String msg) {
        selectArticleClassificationFragment.dismissWDialog();
        // Only the error callback re-enables publishing, so the user can try again.
        selectArticleClassificationFragment.setPublishEnable(true);
        // The message is compared by exact text. When it reports that the category was deleted,
        // the message is shown as a toast; any other error shows the error dialog.
        if(msg.equals("此分类已删除")) {
            ToastUtil.shortShow(msg);
        }else {
            selectArticleClassificationFragment.showErrorDialog();
        }
    }
}
