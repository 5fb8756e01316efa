/*
 * Fetches the user's article categories and either marks the category fragment as empty or gives
 * it the list and builds its view. Errors go to the fragment's default handling.
 */
package com.selvotec.android.posttreatment.article.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.posttreatment.article.entity.ArticleCategoryListEntity;
import com.selvotec.android.posttreatment.article.fragment.SelectArticleClassificationFragment;

public class GetArticleCategoryListAPI extends AbsAPIRequestNew<SelectArticleClassificationFragment, ArticleCategoryListEntity> {


    public GetArticleCategoryListAPI(SelectArticleClassificationFragment reference, String userId) {
        super(reference);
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
    public void onSuccess(SelectArticleClassificationFragment selectArticleClassificationFragment, ArticleCategoryListEntity articleCategoryListEntity) {
       // A null content or a category list of size zero counts as empty. In that case no data is
       // set and initView is not called.
       if (articleCategoryListEntity.getContent() == null || articleCategoryListEntity.getContent().getCategoryList().size() == 0) {
           // status shown when there are no categories
           selectArticleClassificationFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_EMPTY);
       } else {
           // The list is passed to the fragment before initView runs, so initView is called only
           // when categories exist.
           selectArticleClassificationFragment.setData(articleCategoryListEntity.getContent().getCategoryList());
           selectArticleClassificationFragment.initView();
       }

    }

    @Override
    public void onError(SelectArticleClassificationFragment selectArticleClassificationFragment, int errorCode, String msg) {
        // The error code and message are passed on unchanged, with no handling specific to this
        // request.
        selectArticleClassificationFragment.defaultErrorHandle(errorCode, msg);
    }
}
