/*
 * Response that tells the booking screens whether the pending-approval tab should be shown and
 * whether confirmation has already been delegated. Both flags are strings, so callers compare
 * text.
 */
package com.selvotec.android.doctor.activity.bookingorder.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 是否由好大夫分诊团队代为确认预约单（bookingorder_isHdfAdminConfirmOrder）的返回：
 * isShowType 为 "0" 时不显示“需批准”页卡；isHave 为 "0" 时尚未委托，显示待批准列表
 */
public class HdfAdminConfirmOrderEntity extends ResponseData {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        /**
         * Kept as text, so a value missing from the response stays null rather than becoming 0.
         */
        private String isShowType;
        private String isHave;

        public String getIsShowType() {
            return isShowType;
        }

        public void setIsShowType(String isShowType) {
            this.isShowType = isShowType;
        }

        public String getIsHave() {
            return isHave;
        }

        public void setIsHave(String isHave) {
            this.isHave = isHave;
        }
    }
}
