/*
 * Holds an advertisement detail reply as a ContentBean of string fields read through getters. Four
 * flag getters, for status, isButtonJump, isShowButton and isReadValid, return "0" when the value
 * is null or empty. Callers can therefore compare those flags with strings without null checks.
 * Every other getter returns the raw value, which may be null.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.base.http.ResponseEntity;

import org.apache.commons.lang.StringUtils;

public class AdvertiseDetailEntity extends ResponseEntity {


    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }


    public static class ContentBean {

        private String advertisementId;
        private String title;
        private String contentType;
        private String isButtonJump;
        private String contentImgUrl;
        private String contentImgjumpUrl;
        private String status;
        private String isShowButton;
        private String itemId;
        private String itemType;
        private String isReadValid;
        private String advertisementUrl;

        private String companyId;
        private String companyName;
        private String showTitle;

        /**
         * StringUtils.isEmpty counts only null and "" as empty: null or "" gives "0", "1" gives
         * "1", and a lone space " " is returned unchanged.
         */
        public String getStatus() {
            return StringUtils.isEmpty(status) ? "0" : status;
        }

        /**
         * Same rule as getStatus: a missing or empty value reads as "0".
         */
        public String getIsButtonJump() {
            return StringUtils.isEmpty(isButtonJump) ? "0" : isButtonJump;
        }

        public String getAdvertisementId() {
            return advertisementId;
        }

        public String getTitle() {
            return title;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemType() {
            return itemType;
        }

        /**
         * Returned raw, so a reply without this field yields null.
         */
        public String getAdvertisementUrl() {
            return advertisementUrl;
        }

        public String getContentType() {
            return contentType;
        }

        /**
         * Defaults to "0" like the other flags, so a missing value never reads as "1".
         */
        public String getIsShowButton() {
            return StringUtils.isEmpty(isShowButton) ? "0" : isShowButton;
        }

        public String getIsReadValid() {
            return StringUtils.isEmpty(isReadValid) ? "0" : isReadValid;
        }

        public String getContentImgUrl() {
            return contentImgUrl;
        }

        public String getContentImgjumpUrl() {
            return contentImgjumpUrl;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Raw value, kept apart from title and possibly null.
         */
        public String getShowTitle() {
            return showTitle;
        }

    }
}
