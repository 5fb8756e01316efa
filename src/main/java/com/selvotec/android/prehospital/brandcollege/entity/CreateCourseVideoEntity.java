/*
 * Holds the reply to creating a course video record: a record id, a signature and an uploaded
 * time. All three are public strings that callers read directly from content.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 创建课程视频记录的结果：视频记录 id 与腾讯云上传凭证
 */
public class CreateCourseVideoEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        public String courseVideoId;
        public String signature;
        public String uploadedTime;
    }
}
