/*
 * Deletes an article by id and passes both outcomes to two abstract hooks, so each subclass
 * decides how its fragment reacts. The response class can be chosen per call.
 */
package com.selvotec.android.posttreatment.article.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;

public abstract class DeleteArticleFormIDAPI<T extends Fragment, K extends ResponseData> extends  AbsAPIRequestNew<T, K> {

    public static final String ARTICLE_ID = "articleId";
    Class mClass;


    public DeleteArticleFormIDAPI(T reference, String articleId, Class clazz) {
        super(reference);
        //如果接口返回的值可能不确定，用这个方法传返回值类型
        if(clazz != null) {
            mClass = clazz;
        }else {
            mClass = ResponseData.class;
        }
        putParams(ARTICLE_ID, articleId);
    }
    @Override
    public boolean isNeedReference(){
        return false;
    }

    @Override
    public Class<K> getClazz() {
        return mClass;
    }

    @Override
    public String getApi() {
        return "doctorarticle_deleteArticleByPhone";
    }

    /**
     * Both callbacks only forward their arguments unchanged to the hooks.
     */
    @Override
    public void onSuccess(T t, K k) {
        onDeleteSuccess(t, k);
    }

    @Override
    public void onError(T t, int errorCode, String msg) {
        onDeleteError(t, errorCode, msg);
    }

    public abstract void onDeleteSuccess(T t, K k);

    public abstract void onDeleteError(T t, int errorCode, String msg);
 }
