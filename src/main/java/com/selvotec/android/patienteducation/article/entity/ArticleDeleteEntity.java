/*
 * Holds the delete-article reply, whose content carries only the success flag as a string.
 */
package com.selvotec.android.patienteducation.article.entity;

import com.selvotec.android.base.api.ResponseData;

public class ArticleDeleteEntity extends ResponseData {

	public ContentEntity content;

	public class ContentEntity {
		public String success;/*1 是成功， 0 是失败*/
	}
}
