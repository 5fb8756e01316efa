/*
 * Does the same quote or cancel-quote work as the PC variant, but reports to
 * ArticleDetailFragment. The constructor sends the current user's id and the article id to
 * whichever endpoint name the caller passes. On success, a toast is chosen by matching that name,
 * and the fragment is then refreshed. On error, the server message is shown and the fragment's
 * error view is set.
 */
package com.selvotec.android.biz.patientedu.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.patientedu.entity.ArticleQuoteEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.fragment.ArticleDetailFragment;

public class AricleQuoteStatePhoneApi extends
        AbsAPIRequestNew<ArticleDetailFragment, ArticleQuoteEntity> {

    /**
     * Holds the endpoint name, which is used both for the request and for choosing the success
     * toast.
     */
    String api;

    public AricleQuoteStatePhoneApi(ArticleDetailFragment selectArticleClassificationFragment, String articleId, String api) {
        super(selectArticleClassificationFragment);
        this.api = api;
        putParams("userId", "" + User.getInstance().getUserId());
        // The article id goes through as given; nothing here checks it for null or empty.
        putParams("articleId", articleId);
    }

    @Override
    public Class<ArticleQuoteEntity> getClazz() {
        return ArticleQuoteEntity.class;
    }

    @Override
    public String getApi() {
        return api;
    }

    @Override
    public void onSuccess(ArticleDetailFragment selectArticleClassificationFragment,
                          ArticleQuoteEntity articleLibEntity) {
        // The two branches exclude each other; an unknown name skips both but still refreshes.
        if (api.equals("doctorarticle_quoteArticle")) {
            ToastUtil.longShow("已引用");
        }
        if (api.equals("doctorarticle_cancelQuoteArticle")) {
            ToastUtil.longShow("已从文章列表移除");
        }
        selectArticleClassificationFragment.setDataChanged();
        // The name is passed on so the fragment can update its footer to match the action taken.
        selectArticleClassificationFragment.refreshFootView(api);
    }

    @Override
    public void onError(ArticleDetailFragment selectArticleClassificationFragment, int errorCode,
                        String msg) {
        ToastUtil.longShow(msg);
        selectArticleClassificationFragment.errorView();
    }
}
