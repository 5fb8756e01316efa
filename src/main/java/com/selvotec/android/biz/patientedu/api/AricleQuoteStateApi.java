/*
 * Sends a quote or cancel-quote request for one article on behalf of the current user and reports
 * the outcome back to ArticleDetailPCFragment. The caller picks the endpoint by passing its name
 * as api. The constructor adds the user and article ids as params, and getApi returns that same
 * name. onSuccess compares the name against two known values to choose a toast, then tells the
 * fragment that its data changed and which action finished.
 */
package com.selvotec.android.biz.patientedu.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.patientedu.entity.ArticleQuoteEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.fragment.ArticleDetailPCFragment;

public class AricleQuoteStateApi extends
        AbsAPIRequestNew<ArticleDetailPCFragment, ArticleQuoteEntity> {

    /**
     * Endpoint name chosen by the caller; it is both what gets sent and what onSuccess branches
     * on.
     */
    String api;

    public AricleQuoteStateApi(ArticleDetailPCFragment selectArticleClassificationFragment, String articleId, String api) {
        super(selectArticleClassificationFragment);
        this.api = api;
        // Concatenating with "" turns the id into a string whatever its numeric type.
        putParams("userId", "" + User.getInstance().getUserId());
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
    public void onSuccess(ArticleDetailPCFragment selectArticleClassificationFragment,
                          ArticleQuoteEntity articleLibEntity) {
        // Any other endpoint name shows no toast but still reaches the fragment refresh below.
        if (api.equals("doctorarticle_quoteArticle")) {
            ToastUtil.longShow("已引用");
        }
        if (api.equals("doctorarticle_cancelQuoteArticle")) {
            ToastUtil.longShow("已从文章列表移除");
        }
        // The fragment gets the endpoint name so it can redraw its footer for the action that just
        // finished.
        selectArticleClassificationFragment.setDataChanged();
        selectArticleClassificationFragment.refreshFootView(api);
    }

    @Override
    public void onError(ArticleDetailPCFragment selectArticleClassificationFragment, int errorCode,
                        String msg) {
        ToastUtil.longShow(msg);
        // On failure the server message is toasted first, then the fragment switches to its error
        // view.
        selectArticleClassificationFragment.errorView();
    }
}
