/*
 * Result of the service-status check. It adds to ResponseData a content object with a single flag
 * string, left unparsed for the caller to read.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 医生开通家庭医生服务的资格检查(doctorfamilydoctor_checkServiceStatus)
 */
public class CheckDoctorInfoEntity extends ResponseData {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
