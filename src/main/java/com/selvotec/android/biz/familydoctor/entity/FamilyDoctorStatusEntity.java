/*
 * Status response whose content holds the open-service flag, a web-view value and a pending count,
 * all strings; only the count accessor adds behaviour.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

import org.apache.commons.lang.StringUtils;

public class FamilyDoctorStatusEntity extends ResponseData {

    private ContentEntity content;


    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        private String isOpenFamilyDoctorService;
        private String fdWebView;

        private String unWaitingProcessCnt;

        public String getIsOpenFamilyDoctorService() {
            return isOpenFamilyDoctorService;
        }

        public void setIsOpenFamilyDoctorService(String isOpenFamilyDoctorService) {
            this.isOpenFamilyDoctorService = isOpenFamilyDoctorService;
        }

        public String getFdWebView() {
            return fdWebView;
        }

        public void setFdWebView(String fdWebView) {
            this.fdWebView = fdWebView;
        }

        public String getUnWaitingProcessCnt() {
            // Uses commons-lang isBlank, so null, empty or whitespace-only values come back as "0"
            // and callers can show a count without a null check; "3" stays "3".
            return StringUtils.isBlank(unWaitingProcessCnt) ? "0" : unWaitingProcessCnt;
        }
    }
}
