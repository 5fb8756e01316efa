/*
 * Sends a request to add a named article category for a user and updates the category picker
 * fragment from the reply. A failure shows a toast, either the fixed failure text or the server's
 * error message.
 */
package com.selvotec.android.posttreatment.article.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.entity.AddArticleCategoryEntity;
import com.selvotec.android.posttreatment.article.fragment.SelectArticleClassificationFragment;

public class AddArticleCategoryAPI extends AbsAPIRequestNew<SelectArticleClassificationFragment, AddArticleCategoryEntity> {

    /**
     * The requested name is kept so onSuccess can pass it to the fragment together with the
     * response.
     */
    String categoryName;

    public AddArticleCategoryAPI(SelectArticleClassificationFragment reference, String userId, String categoryName) {
        super(reference);
        this.categoryName =categoryName;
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
    public void onSuccess(SelectArticleClassificationFragment selectArticleClassificationFragment, AddArticleCategoryEntity addArticleCategoryEntity) {
        // The reply counts as failed when the entity is null, its content is null, or the success
        // flag is not "1".
        if(addArticleCategoryEntity == null || addArticleCategoryEntity.getContent() == null || !addArticleCategoryEntity.getContent().getSuccess().equals("1")) {
            ToastUtil.shortShow("新增分类失败");
        }else {
            // The plus entry is removed and then added back after the new category is added, so it
            // ends up after the new category.
            selectArticleClassificationFragment.removePlusView();
            selectArticleClassificationFragment.addArticleClassificationSuccess(addArticleCategoryEntity, categoryName);
            selectArticleClassificationFragment.addPlusArticleClassification();
        }

    }

    @Override
    public void onError(SelectArticleClassificationFragment selectArticleClassificationFragment, int errorCode, String msg) {
        ToastUtil.shortShow(msg);
    }
}
