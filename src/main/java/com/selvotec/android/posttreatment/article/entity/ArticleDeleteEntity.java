/*
 * Delete response whose content holds the server's success value as a plain string.
 */
package com.selvotec.android.posttreatment.article.entity;

import com.selvotec.android.base.api.ResponseData;

public class ArticleDeleteEntity extends ResponseData {
	public class ContentEntity {
		public String success;
	}

	public ContentEntity content;
}
