/*
 * Response to cancelling a check order: the outcome is the status string inside content, and
 * nothing else is added to ResponseData.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 取消检查单的返回
 */
public class CancelOrderResponseEntity extends ResponseData {

    /**
     * status 为 "fail" 时取消失败
     */
    public static class ContentEntity implements Serializable {

        private String status;

        public String getStatus() {
            return status;
        }
    }

    /**
     * May be null when the response has no content block, so check getContent() before calling
     * getStatus().
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
