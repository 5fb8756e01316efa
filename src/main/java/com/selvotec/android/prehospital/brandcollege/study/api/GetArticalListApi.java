/*
 * Requests one page of the article list for a category and routes the result back to the
 * ArticleListFragment it was created with. The constructor puts category, pageId and pageSize into
 * the request parameters for the endpoint named by getApi, and the response is parsed as the type
 * from getClazz. A success passes the entity to callBackData.
 */
package com.selvotec.android.prehospital.brandcollege.study.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.study.ArticleListFragment;
import com.selvotec.android.prehospital.brandcollege.study.entity.GetArticleListResponseEntity;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class GetArticalListApi extends AbsAPIRequestNew<ArticleListFragment, GetArticleListResponseEntity> {

    public GetArticalListApi(ArticleListFragment reference, String category, String pageId, String pageSize) {
        super(reference);
        putParams("category", category);
        putParams("pageId", pageId);
        putParams("pageSize", pageSize);
    }

    @Override
    public Class<GetArticleListResponseEntity> getClazz() {
        return GetArticleListResponseEntity.class;

    }

    @Override
    public String getApi() {
        return "collegearticle_articleList";
    }

    @Override
    public void onSuccess(ArticleListFragment childFragment, GetArticleListResponseEntity responseEntity) {
        childFragment.callBackData(responseEntity);
    }

    @Override
    public void onError(ArticleListFragment childFragment, int errorCode, String msg) {
        // On failure, pulldone runs first, then the message is shown as a long toast, then
        // defaultErrorHandle runs, and last the fragment switches to its error status.
        childFragment.pulldone();
        ToastUtil.longShow(msg);
        childFragment.defaultErrorHandle(errorCode, msg);
        // error page status
        childFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
