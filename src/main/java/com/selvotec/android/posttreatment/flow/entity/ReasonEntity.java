/*
 * Reply listing refund reasons, each with display text, a refundType code and an isSubmit flag,
 * all held as strings.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 退款原因列表
 */
public class ReasonEntity extends ResponseData {

    public static class ContentEntity implements Serializable {

        /**
         * 一条退款原因; isSubmit 为 "1" 时需要填写详情
         */
        public static class RefundEntity implements Serializable {

            public String content;
            public String refundType;
            public String isSubmit;

        }

        /**
         * A public list held inside a content object that is reached only through getContent;
         * either one may be null.
         */
        public List<RefundEntity> refundList;

    }

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
