/*
 * Extends ResponseData; two checks turn the content object's string flags into booleans that are
 * true only for "1".
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

public class CallInfo extends ResponseData {
	/**
	 * Must be non-null before either check runs, or it throws NullPointerException.
	 */
	public Content content;

	public class Content {
		public String iscallpost;
		public String iserrorpost;

	}

	/**
	 * Reads iserrorpost; isCallFaildTimes reads iscallpost instead.
	 */
	public boolean isCallBreak() {
		return "1".equals(content.iserrorpost);
	}

	public boolean isCallFaildTimes() {
		return "1".equals(content.iscallpost);
	}
}
