/*
 * Response data whose content holds a single int flag, isShowNewShareForGreenDot; ShareInfo and
 * its nested Content each override toString to print their fields.
 */
package com.selvotec.android.doctor.entity;

import com.selvotec.android.base.api.ResponseData;

public class ShareInfo extends ResponseData {
	public Content content;

	@Override
	public String toString() {
		return "ShareInfo{" +
				"content=" + content +
				'}';
	}

	public static class Content{
		/**
		 * Kept as an int rather than a boolean, so the flag's meaning depends on the value the
		 * response carries.
		 */
		public int isShowNewShareForGreenDot;

		@Override
		public String toString() {
			return "Content{" +
					"isShowNewShareForGreenDot=" + isShowNewShareForGreenDot +
					'}';
		}
	}
}
