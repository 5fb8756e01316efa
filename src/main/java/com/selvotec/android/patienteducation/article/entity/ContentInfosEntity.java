/*
 * Plain holder for one article paragraph: its text, type code, subtitle and the id of an attached
 * file, all kept as strings with no parsing or checks.
 */
package com.selvotec.android.patienteducation.article.entity;

public class ContentInfosEntity {
    private String paragraphContent;
    private String paragraphType;
    /**
     * Refers to the attachment by id, where BaseIArticleEntity carries the image url fields
     * directly.
     */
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
