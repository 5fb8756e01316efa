/*
 * Extends ResponseData with a content object carrying one time string, kept as unparsed text.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

public class GetServiceTime extends ResponseData {
	public Content content;

	public class Content {
		public String time;

	}
}
