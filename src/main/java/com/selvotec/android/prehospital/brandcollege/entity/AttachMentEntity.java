/*
 * Describes one attachment from the input box: its id, a duration used for video, a type string
 * matching one of the TYPE constants, and optional consult records, each holding a content string
 * and its own attachment list.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.prehospital.drgroupnew.drgroupexpand.ZiXunAttachmentEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 输入框附件内的bean
 */
public class AttachMentEntity implements Serializable {
	public String attachmentId;
	/**
	 * 视频时长
	 */
	public String duration;
	/**
	 * 图片
	 */
	public static final String TYPE_IMAGE = "Attachment";
	/**
	 * 视频
	 */
	public static final String TYPE_VIDEO = "Video";
	/**
	 * 粗粒病历
	 */
	public static final String TYPE_BINGLI = "BingLi";
	/**
	 * 沟里病历
	 */
	public static final String TYPE_YIHUANBINGLI = "YiHuanBingLi";
	/**
	 * 文件（word，PDF)
	 */
	public static final String TYPE_FILE = "Document";
	public String attachmentType;

	public AttachMentEntity() {
	}

	/**
	 * Sets only the type; attachmentId, duration and consultInfo stay null.
	 */
	public AttachMentEntity(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public static class ConsultInfo implements Serializable {
		/**
		 * 病历咨询单号
		 */
		public String content;
		/**
		 * 咨询单所包含的附件
		 */
		public ArrayList<ZiXunAttachmentEntity> attachmentList;
	}

	public ArrayList<ConsultInfo> consultInfo;
}
