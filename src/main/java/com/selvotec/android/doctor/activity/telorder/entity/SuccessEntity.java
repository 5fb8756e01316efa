/*
 * Response body extending ResponseData with one content object holding a list of tip strings;
 * content and serviceTip stay null until set, so callers check both.
 */
package com.selvotec.android.doctor.activity.telorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 电话咨询服务自动开通成功（payment_autoOpenPhoneSuccess）的返回：服务提示语列表
 */
public class SuccessEntity extends ResponseData {

	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public static class ContentEntity {

		private List<String> serviceTip;

		public List<String> getServiceTip() {
			return serviceTip;
		}

		public void setServiceTip(List<String> serviceTip) {
			this.serviceTip = serviceTip;
		}
	}
}
