/*
 * Wraps the server's reply to a short-video upload, whose only payload is the id of the stored
 * video. Readers get it through getContent().getSmallVideoInfoId().
 */
package com.selvotec.android.prehospital.brandcollege.communication.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 小视频上传的结果
 */
public class UploadVideoResult extends ResponseData {

    /**
     * Null when the reply has no content object, so check it before reading the id.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private String smallVideoInfoId;

        public String getSmallVideoInfoId() {
            return smallVideoInfoId;
        }

        public void setSmallVideoInfoId(String smallVideoInfoId) {
            this.smallVideoInfoId = smallVideoInfoId;
        }
    }
}
