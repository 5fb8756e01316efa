/*
 * Wraps a response whose content holds four fee fields, an isOpenSPAdvisory flag and a url. All
 * are strings reached through getters and setters, and nothing is parsed or checked here.
 */
package com.selvotec.android.doctor.consultant.entity;

import com.selvotec.android.base.api.ResponseData;

public class AdvisoryInfoEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Every field stays null until it is set; no defaults are applied.
     */
    public static class ContentBean {
        /**
         * Fees are kept as strings, so any caller that computes with them must parse them and
         * handle null or non-numeric text.
         */
        private String TWFee;

        private String advisoryFee;

        private String TWAdvisoryFee;

        /**
         * The flag is kept as text rather than a boolean, and its values are not interpreted here.
         */
        private String isOpenSPAdvisory;

        private String SPAdvisoryFee;

        private String url;


        public String getTWFee() {
            return TWFee;
        }

        public void setTWFee(String TWFee) {
            this.TWFee = TWFee;
        }

        public String getAdvisoryFee() {
            return advisoryFee;
        }

        public void setAdvisoryFee(String advisoryFee) {
            this.advisoryFee = advisoryFee;
        }

        public String getTWAdvisoryFee() {
            return TWAdvisoryFee;
        }

        public void setTWAdvisoryFee(String TWAdvisoryFee) {
            this.TWAdvisoryFee = TWAdvisoryFee;
        }

        public String getIsOpenSPAdvisory() {
            return isOpenSPAdvisory;
        }

        public void setIsOpenSPAdvisory(String isOpenSPAdvisory) {
            this.isOpenSPAdvisory = isOpenSPAdvisory;
        }

        public String getSPAdvisoryFee() {
            return SPAdvisoryFee;
        }

        public void setSPAdvisoryFee(String SPAdvisoryFee) {
            this.SPAdvisoryFee = SPAdvisoryFee;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
