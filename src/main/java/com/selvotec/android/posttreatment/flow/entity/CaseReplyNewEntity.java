/*
 * Response to replying to a case: content carries the order fields and the settings for an
 * optional add-times dialog, all as raw strings.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 回复病例(新)的返回
 */
public class CaseReplyNewEntity extends ResponseData {

    public static class ContentEntity implements Serializable {

        /**
         * Public fields are read directly with no getters; price stays text as sent, so it must be
         * parsed before any arithmetic.
         */
        public String isShow;
        public String orderId;
        public String orderType;
        public String price;
        /** 1 自动弹出加次数的框 */
        private String isAutoShowAddTimesDialog;
        private String addTimesDialogMsg;

        /**
         * Returns the raw string, not a boolean: compare it with "1" from the field note, for
         * example "1".equals(getIsAutoShowAddTimesDialog()), which stays false on null.
         */
        public String getIsAutoShowAddTimesDialog() {
            return isAutoShowAddTimesDialog;
        }

        public String getAddTimesDialogMsg() {
            return addTimesDialogMsg;
        }


    }

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
