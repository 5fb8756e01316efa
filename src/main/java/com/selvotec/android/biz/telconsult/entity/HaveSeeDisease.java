/*
 * Extends ResponseData; its content object holds only an id string.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

public class HaveSeeDisease extends ResponseData {
	public Content content;

	public class Content {
		public String id;
	}
}
