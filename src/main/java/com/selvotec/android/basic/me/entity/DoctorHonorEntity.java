/*
 * Parses the honor response into public string fields. Only starNum and patientCase have
 * accessors; callers read the other fields directly.
 */
package com.selvotec.android.basic.me.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 医生荣誉：服务之星星级、患者点评数、专业经验（病例数）与勋章
 */
public class DoctorHonorEntity extends ResponseData {
    public ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * Defaults to "0", so a response without this field still reads as zero stars.
         */
        public String starNum = "0";// 服务之星星级
        public String twoyearsvote;// 两年内患者投票数
        public String patientCase;// 病例数
        public String medalHonorUrl;// 勋章图片

        public String getStarNum() {
            return starNum;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
        }

        public String getPatientCase() {
            return patientCase;
        }

        public void setPatientCase(String patientCase) {
            this.patientCase = patientCase;
        }
    }
}
