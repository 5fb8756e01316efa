/*
 * Holds the same id-only content as UpdateCallTime, on the ResponseEntity base.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class UpdateCallTimeEntity extends ResponseEntity {
	public Content content;

	public class Content {
		public String id;
	}

}
