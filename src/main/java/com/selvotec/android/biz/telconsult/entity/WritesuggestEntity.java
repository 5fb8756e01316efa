/*
 * Extends ResponseData; its content type declares no fields.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

public class WritesuggestEntity  extends ResponseData {
	public Content content;
	public class Content	{
	}
}
