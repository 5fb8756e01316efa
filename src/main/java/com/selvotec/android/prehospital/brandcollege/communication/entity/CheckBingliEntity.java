/*
 * Carries the server's answer to a check run before publishing, whose content holds a single
 * string flag. Readers get the flag through getContent().getIsCut() after checking that content is
 * not null.
 */
package com.selvotec.android.prehospital.brandcollege.communication.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 发布前检查所附病历：isCut 为 "1" 表示病历内容会被裁剪
 */
public class CheckBingliEntity extends ResponseData {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * The flag is a String, so compare it with "1" using equals rather than treating it as a
         * number.
         */
        private String isCut;

        public String getIsCut() {
            return isCut;
        }

        public void setIsCut(String isCut) {
            this.isCut = isCut;
        }
    }
}
