/*
 * Reply that decides whether the refund button is shown, and carries the order's id, order type
 * and price as strings.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 是否显示退款按钮
 */
public class IsShowRefundBtnEntity extends ResponseData {

    /**
     * isShow 为 "1" 时显示退款按钮
     */
    public static class ContentEntity implements Serializable {

        public String isShow;
        public String orderId;
        public String orderType;
        /**
         * The price is a raw string; parse it before doing any arithmetic.
         */
        public String price;

    }

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
