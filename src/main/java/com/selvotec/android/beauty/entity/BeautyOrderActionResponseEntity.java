/*
 * Carries the single success flag that an order action request returns, kept as a string rather
 * than a boolean.
 */
package com.selvotec.android.beauty.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 订单操作(退款、同意/拒绝退款等)的返回: content.isSuccess 为 "1" 表示成功
 */
public class BeautyOrderActionResponseEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String isSuccess;
    }
}
