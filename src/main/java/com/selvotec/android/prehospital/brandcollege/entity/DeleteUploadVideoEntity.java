/*
 * Wraps a reply whose content is a single success flag held as text.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 操作结果：isSuccess 为 "1" 表示成功
 */
public class DeleteUploadVideoEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * This is a String, so test it with "1".equals(...); if content or the flag is missing,
         * the reader gets null instead.
         */
        private String isSuccess;

        public String getIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(String isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
