/*
 * Deletes an article by its id and leaves the handling of the reply to subclasses. The constructor
 * puts the id under ARTICLE_ID and picks the response class. onSuccess and onError only forward to
 * the abstract onDeleteSuccess and onDeleteError, so each subclass decides what its fragment does
 * after a delete.
 */
package com.selvotec.android.patienteducation.article.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;

/**
 * 删除文章
 * 
 */
public abstract class DeleteArticleFormIDAPI<T extends Fragment, K extends ResponseData>
		extends AbsAPIRequestNew<T, K> {

	public static final String ARTICLE_ID = "articleId";

	Class mClass;

	/**
	 * A null clazz falls back to ResponseData, so getClazz never returns null. The raw Class is
	 * returned unchecked as Class<K>, so the caller must pass a class that matches K.
	 */
	public DeleteArticleFormIDAPI(T baseFragment, String articleID, Class clazz) {
		super(baseFragment);
		if (clazz != null) {
			mClass = clazz;
		} else {
			mClass = ResponseData.class;
		}
		putParams(ARTICLE_ID, articleID);
	}

	@Override
	public boolean isNeedReference() {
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

	@Override
	public void onSuccess(T baseFragment, K article) {
		onDeleteSuccess(baseFragment, article);

	}

	@Override
	public void onError(T baseFragment, int errorId, String errorStr) {
		onDeleteError(baseFragment, errorId, errorStr);
	}

	public abstract void onDeleteSuccess(T baseFragment, K content);

	public abstract void onDeleteError(T baseFragment, int errorId,
			String errorStr);
}
