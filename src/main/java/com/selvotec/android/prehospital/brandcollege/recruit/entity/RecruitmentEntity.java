/*
 * Holds the server's answer to publishing or editing a recruitment, with the result wrapped in
 * content beside the fields inherited from ResponseData.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 发布/修改招募的返回：isSuccess 为 1 表示成功，recruitId 为该招募的 id
 */
public class RecruitmentEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * An int rather than a string, so if the field is never set it stays 0, which does not
         * count as success under the class rule.
         */
        private int isSuccess;
        /**
         * Kept as a string, so it can be passed on as an id without conversion.
         */
        private String recruitId;

        public int getIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String getRecruitId() {
            return recruitId;
        }

        public void setRecruitId(String recruitId) {
            this.recruitId = recruitId;
        }
    }
}
