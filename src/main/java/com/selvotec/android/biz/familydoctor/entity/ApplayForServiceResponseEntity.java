/*
 * Response of the apply-for-service request. It adds to the ResponseData fields a content object
 * holding a flag string and a tip string. Both stay raw strings for callers to interpret.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 申请提供签约服务的结果(doctorfamilydoctor_applyfamilydoctorservice); flag "0" 成功
 */
public class ApplayForServiceResponseEntity extends ResponseData {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * flag is compared as text, for example against "0", not parsed as a number.
     */
    public static class ContentEntity {
        private String flag;
        private String tip;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
