/*
 * Notice deletion result holding only an isSuccess string; no helper turns it into a boolean.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * @desc 删除通知返回
 */
public class NoticeDeleteEntity extends ResponseData {

    public ContentEntity content;//内容

    /**
     * 内容
     */
    public static class ContentEntity {
        public String isSuccess;//是否成功
    }
}
