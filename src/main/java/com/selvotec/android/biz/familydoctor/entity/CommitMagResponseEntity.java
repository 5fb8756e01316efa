/*
 * Result of submitting the patient's condition and inviting a doctor. It adds to ResponseData a
 * content object whose isSuccess string marks the outcome.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 提交患者病情资料并邀请医生的结果(doctorfamilydoctor_invitedoctor)
 */
public class CommitMagResponseEntity extends ResponseData {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * "1" 提交成功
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
