/*
 * Parsed reply of the refuse-order call. content has no setter here, so getContent returns null
 * unless the field is filled from outside this class.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 拒绝订单(mdclinicorder_refuseOrder)返回: content.successful 为 "1" 表示成功
 */
public class RefuseOrderEntity extends ResponseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public class ContentBean {
        private String successful;

        public String getSuccessful() {
            return successful;
        }
    }
}
