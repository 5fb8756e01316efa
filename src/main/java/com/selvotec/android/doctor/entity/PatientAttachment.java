/*
 * Holds one case-file attachment image: its ids, name, thumbnail and full-size addresses, click
 * flag, course time and list selection state. It implements Serializable, so it can be passed in a
 * Bundle or an Intent extra as a whole. isCheck is view state that is stored on the object itself,
 * so every list that shares the same instance sees the same selection.
 */
package com.selvotec.android.doctor.entity;

import java.io.Serializable;

/**
 * 患者病例中的一张附件图片：附件 id、真实附件 id、名称、缩略图和原图地址、能否点击、
 * 所在病程的时间，以及在列表中是否被选中
 */
public class PatientAttachment implements Serializable {

	/**
	 * A fixed id lets serialized copies keep loading after fields are added, as long as no
	 * existing field changes its type.
	 */
	private static final long serialVersionUID = 1L;

	private String attachmentId;
	private String realAttachmentId;
	private String name;
	private String thumbnailUrl;
	private String url;
	/**
	 * This is kept as the raw String value, not a boolean.
	 */
	private String canClick;
	private String time;
	/**
	 * Not part of the attachment data; toggled through setIsCheck when the user selects the item
	 * in a list.
	 */
	private boolean isCheck;

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getRealAttachmentId() {
		return realAttachmentId;
	}

	public void setRealAttachmentId(String realAttachmentId) {
		this.realAttachmentId = realAttachmentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCanClick() {
		return canClick;
	}

	public void setCanClick(String canClick) {
		this.canClick = canClick;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
