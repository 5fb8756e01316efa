/*
 * Response holder whose content carries one canOperateOrder string; there are no setters, so
 * values arrive only by reflective parsing.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class CanOperateOrderEntity extends ResponseEntity {

    private ContentInfo content;

    public ContentInfo getContent() {
        return content;
    }

    public class ContentInfo {
        private String canOperateOrder;

        public String getCanOperateOrder() {
            return canOperateOrder;
        }
    }
}
