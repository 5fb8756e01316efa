/*
 * Maps the reply-template list response into content holding a list of QuickReplyListEntity items,
 * each with a text value and a contentId. Every level implements Serializable, so the whole tree
 * can be serialized together. The item getters return "" in place of null or blank strings.
 */
package com.selvotec.android.basic.flow.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ReplyTemplateEntity extends ResponseData implements Serializable {

	private ContentEntity content;

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public ContentEntity getContent() {
		return content;
	}

	public static class ContentEntity implements Serializable {

		private List<QuickReplyListEntity> quickReplyList;

		public void setQuickReplyList(List<QuickReplyListEntity> quickReplyList) {
			this.quickReplyList = quickReplyList;
		}

		public List<QuickReplyListEntity> getQuickReplyList() {
			return quickReplyList;
		}

		public static class QuickReplyListEntity implements Serializable {

			private String value;
			private String contentId;

			public void setValue(String value) {
				this.value = value;
			}

			public void setContentId(String contentId) {
				this.contentId = contentId;
			}

			public String getValue() {
				// StringUtils.isBlank treats null, "" and whitespace-only text alike, so a stored
				// value of "   " comes back as "". Callers therefore need no null check on either
				// getter.
				return StringUtils.isBlank(value) ? "" : value;
			}

			public String getContentId() {
				return StringUtils.isBlank(contentId) ? "" : contentId;
			}
		}
	}
}
