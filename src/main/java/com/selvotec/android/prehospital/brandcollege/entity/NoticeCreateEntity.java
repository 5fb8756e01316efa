/*
 * Notice creation result: the new noticeId and an isSuccess flag, both strings that callers
 * interpret.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * @desc 创建通知实体
 */
public class NoticeCreateEntity extends ResponseData {

    /**
     * 内容
     */
    public ContentEntity content;

    public static class ContentEntity {
        public String noticeId;
        public String isSuccess;
    }
}
