/*
 * Response whose content holds two price strings and a yellow-mark flag, each stored as text
 * behind getters and setters.
 */
package com.selvotec.android.consultationonline.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class RemoteVideoResponse extends ResponseEntity {

    private Content content;


    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String commendPrice;
        private String salePrice;

        public String getCommendPrice() {
            return commendPrice;
        }

        public void setCommendPrice(String commendPrice) {
            this.commendPrice = commendPrice;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        /**
         * True only when the stored flag is exactly "1"; null or other text gives false. For
         * example, setIsShowYellowMark("1") makes this return true, and "0" makes it false.
         */
        public boolean isShowYellowMark() {
            return "1".equals(isShowYellowMark);
        }

        public void setIsShowYellowMark(String isShowYellowMark) {
            this.isShowYellowMark = isShowYellowMark;
        }

        private String isShowYellowMark;

    }
}
