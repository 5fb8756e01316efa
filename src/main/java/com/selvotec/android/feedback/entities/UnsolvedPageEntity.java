/*
 * Holds a response's evaluation status, time and content plus an input title and tips, all as
 * Strings that stay null unless set.
 */
package com.selvotec.android.feedback.entities;

import com.selvotec.android.base.http.ResponseEntity;

public class UnsolvedPageEntity extends ResponseEntity {

	public ContentEntity content;

	public static class ContentEntity {
		public String evaluateStatus;
		public String evaluateTime;
		public String evaluateContent;
		public String inputTitle;
		public String inputTips;
	}
}
