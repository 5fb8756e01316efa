/*
 * Response body for sharing a patient case: the base response type carries the envelope, and
 * content holds the share text and the share URL.
 */
package com.selvotec.android.doctor.home;

import com.selvotec.android.base.api.ResponseData;

public class SharePatientCase extends ResponseData {

	public SharePatientCaseInfo content;

	public static class SharePatientCaseInfo {

		public String shareContent;
		public String shareUrl;

		@Override
		public String toString() {
			return "SharePatientCaseInfo{" +
					"shareContent='" + shareContent + '\'' +
					", shareUrl='" + shareUrl + '\'' +
					'}';
		}
	}
}
