/*
 * Extends ResponseData with order counters held as strings in content, plus checks for waiting
 * calls and for work time.
 */
package com.selvotec.android.biz.telconsult.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

public class TelOrderCount extends ResponseData {

	public Content content;

	/**
	 * Parses callWaitingCnt: null gives false, "2" gives true, and "0" or "-1" give false.
	 * Non-numeric text throws NumberFormatException, and content must be non-null.
	 */
	public boolean hasCallWaitingOrder() {
		boolean isCall = false;
		if (content.callWaitingCnt != null) {
			int callWaitingCnt = Integer.valueOf(content.callWaitingCnt);
			if (callWaitingCnt > 0) {
				isCall = true;
			}
		}

		return isCall;
	}

	public static class Content {
		public String askingCnt;
		public String finishCnt;
		public String callWaitingCnt;
		public String unsuggestNotice;

		public String isWorkTime;// 是否工作时间，1是
		public String isShowFreeButton;// 是否显示免费按钮

		public boolean isWorkTime() {
			return TextUtils.equals(isWorkTime, "1");
		}
	}
}
