/*
 * Response of the publish-clinic request. content holds the reason type, a list of notice strings,
 * and the remark as a list of lines, where each line is a list of text pieces that each carry
 * their own color flag. Every class here is Serializable, so the whole response can be placed in
 * an Intent or Bundle.
 */
package com.selvotec.android.doctor.activity.clinic.clinicentity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 发布出诊/停诊的返回：停诊原因类型、注意事项列表和带颜色的说明（每一行由若干段文字组成，
 * color 为 "1" 的段以橙色显示）
 */
public class SendClinicResponseEntity extends ResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public static class ContentEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String reasonType;
		private List<String> noticeList;
		/**
		 * The outer list holds the lines, and each inner list holds the pieces of one line in
		 * order.
		 */
		private List<List<RemarkColorStringItem>> remarkColorStringItem;

		public String getReasonType() {
			return reasonType;
		}

		public void setReasonType(String reasonType) {
			this.reasonType = reasonType;
		}

		public List<String> getNoticeList() {
			return noticeList;
		}

		public void setNoticeList(List<String> noticeList) {
			this.noticeList = noticeList;
		}

		public List<List<RemarkColorStringItem>> getRemarkColorStringItem() {
			return remarkColorStringItem;
		}

		public void setRemarkColorStringItem(List<List<RemarkColorStringItem>> remarkColorStringItem) {
			this.remarkColorStringItem = remarkColorStringItem;
		}
	}

	/**
	 * 一段带颜色的文字：color 为 "1" 时高亮
	 */
	public static class RemarkColorStringItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The color flag is kept as a string, so it is compared as text rather than parsed.
		 */
		private String color;
		private String contentString;

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getContentString() {
			return contentString;
		}

		public void setContentString(String contentString) {
			this.contentString = contentString;
		}
	}
}
