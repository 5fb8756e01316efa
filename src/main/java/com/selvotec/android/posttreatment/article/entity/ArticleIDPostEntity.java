/*
 * Serializable wrapper carrying one article id, given once in the constructor.
 */
package com.selvotec.android.posttreatment.article.entity;

import java.io.Serializable;

public class ArticleIDPostEntity implements Serializable {
	public String mArticleId = "";

	public ArticleIDPostEntity(String articleid) {
		mArticleId = articleid;
	}

}
