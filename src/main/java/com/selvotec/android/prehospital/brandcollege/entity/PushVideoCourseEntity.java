/*
 * Holds the reply to a video upload request. Its content is reached through getContent, and it
 * carries the course id and upload time behind accessors plus a signature and video id as public
 * fields.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 描述：视频上传地址
 */

public class PushVideoCourseEntity extends ResponseData{

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String courseId;
        private String uploadedTime;
        /**
         * signature and courseVideoId have no accessors and are read directly, unlike courseId and
         * uploadedTime.
         */
        public String signature;
        public String courseVideoId;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getUploadedTime() {
            return uploadedTime;
        }

        public void setUploadedTime(String uploadedTime) {
            this.uploadedTime = uploadedTime;
        }
    }
}
