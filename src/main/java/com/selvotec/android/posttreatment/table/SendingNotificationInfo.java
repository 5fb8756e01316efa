/*
 * Response model whose content is a RequestState holding an isSuccess string; toString prints
 * content in its default Object form, since RequestState does not override it.
 */
package com.selvotec.android.posttreatment.table;

import com.selvotec.android.base.api.ResponseData;

public class SendingNotificationInfo extends ResponseData {
	public RequestState content;

	public class RequestState {
		String isSuccess;
	}

	@Override
	public String toString() {
		return "SendingNotificationInfo{" +
				"content=" + content +
				'}';
	}
}
