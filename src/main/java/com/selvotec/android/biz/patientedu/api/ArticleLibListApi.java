/*
 * Fetches one page of the article library for a given faculty, sort order and page, and forwards
 * the outcome to ArticleLibListFragment. All four values arrive as strings and go straight into
 * the params. onSuccess and onError only hand the ArticaleLibEntity, or the error code and
 * message, to the fragment's methods of the same names.
 */
package com.selvotec.android.biz.patientedu.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.patientedu.ArticleLibListFragment;
import com.selvotec.android.biz.patientedu.entity.ArticaleLibEntity;

public class ArticleLibListApi extends AbsAPIRequestNew<ArticleLibListFragment, ArticaleLibEntity> {

    public ArticleLibListApi(ArticleLibListFragment articleLibListFragment, String sectionId, String sortType, String nowPage, String pageSize) {
        super(articleLibListFragment);
        // The caller's sectionId is sent under the key facultyId.
        putParams("facultyId", sectionId);
        putParams("sortType", sortType);
        // Page number and size are sent unchanged, e.g. "1" and "20"; no range check is made here.
        putParams("nowPage", nowPage);
        putParams("pageSize", pageSize);
    }

    @Override
    public Class<ArticaleLibEntity> getClazz() {
        return ArticaleLibEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorarticle_getArticleListByFaculty";
    }

    @Override
    public void onSuccess(ArticleLibListFragment articleLibListFragment, ArticaleLibEntity articaleLibEntity) {
        articleLibListFragment.onSuccess(articaleLibEntity);
    }

    @Override
    public void onError(ArticleLibListFragment articleLibListFragment, int errorCode, String msg) {
        articleLibListFragment.onError(errorCode, msg);
    }
}
