/*
 * Holds the reply to saving a class; content is public with a getter but no setter, and schoolId
 * is read straight from Content.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 保存培训班信息（创建或编辑）的返回：schoolId 为培训班 id
 */
public class CreateSchoolEntity extends ResponseData {

    public Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        public String schoolId;
    }
}
