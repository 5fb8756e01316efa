/*
 * Extends ResponseData; content carries an orderId and a nested text field that is also named
 * content.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

public class SetCallTime extends ResponseData {
	public Content content;

	public class Content {
		public String orderId;
		public String content;
	}

}
