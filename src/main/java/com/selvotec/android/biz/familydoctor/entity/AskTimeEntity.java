/*
 * Response of the ask-other-doctor request. It adds to ResponseData one content object whose
 * isSuccess string reports the outcome as text.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 家庭医生流水中邀请其他医生回答(doctorfamilydoctor_askOtherDoctorToGiveAnswer)
 */
public class AskTimeEntity extends ResponseData {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * Kept as a string, so callers compare it by text.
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
