/*
 * Paragraph record for the structured article interface, with private String fields behind plain
 * getters and setters; Gson reads and writes the attachment id under the JSON key attachmentId
 * while the Java field is articleAttachmentId.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 结构化接口段落存储
 */
public class ArticleItemEntity {

	/**
	 * paragraphContent : 42341 paragraphType : 1
	 * 
	 * "paragraphContent": "单独图",//图片描述 "paragraphType": "2",//图片
	 * 
	 * "attachmentId": "59862eb4bd3e7d7506a87f6f",//图片id "subTitle":
	 * "广发法"//图片描述
	 */
	private String paragraphContent;
	private String paragraphType;
	/**
	 * The annotation fixes the JSON name as attachmentId, so renaming the Java field leaves the
	 * wire format unchanged.
	 */
	@SerializedName("attachmentId")
	private String articleAttachmentId;
	private String subTitle;

	public void setParagraphContent(String paragraphContent) {
		this.paragraphContent = paragraphContent;
	}

	public void setParagraphType(String paragraphType) {
		this.paragraphType = paragraphType;
	}

	public void setArticleAttachmentId(String articleAttachmentId) {
		this.articleAttachmentId = articleAttachmentId;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getParagraphContent() {
		return paragraphContent;
	}

	public String getParagraphType() {
		return paragraphType;
	}

	public String getArticleAttachmentId() {
		return articleAttachmentId;
	}

	public String getSubTitle() {
		return subTitle;
	}
}
