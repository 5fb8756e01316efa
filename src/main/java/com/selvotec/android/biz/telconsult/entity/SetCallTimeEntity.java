/*
 * Holds the same orderId and content strings as SetCallTime, on the ResponseEntity base instead.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class SetCallTimeEntity extends ResponseEntity {
	public Content content;

	public class Content {
		public String orderId;
		public String content;
	}

}
