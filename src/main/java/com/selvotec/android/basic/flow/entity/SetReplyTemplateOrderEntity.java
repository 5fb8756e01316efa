/*
 * Result of reordering common reply templates. The shared fields come from ResponseData, and
 * content carries only the isSuccess flag, read through getContent().getIsSuccess().
 */
package com.selvotec.android.basic.flow.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 常用回复模板操作结果：isSuccess为"1"表示成功
 */
public class SetReplyTemplateOrderEntity extends ResponseData {

	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public static class ContentEntity {

		private String isSuccess;

		public String getIsSuccess() {
			return isSuccess;
		}

		public void setIsSuccess(String isSuccess) {
			this.isSuccess = isSuccess;
		}
	}
}
