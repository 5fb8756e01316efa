/*
 * Wraps a single article id in a Serializable object so it can be passed along as one value.
 */
package com.selvotec.android.patienteducation.article.entity;

import java.io.Serializable;

public class ArticleIDPostEntity implements Serializable {

	public ArticleIDPostEntity(String articleid) {

		mArticleId = articleid;
	}

	/**
	 * The initializer runs before the constructor body, so the constructor's value, even null,
	 * replaces "".
	 */
	public String mArticleId = "";
}
