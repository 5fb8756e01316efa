/*
 * Response to a join-school application: content holds a success flag and the application id, both
 * as Strings.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 申请加入学校
 */

public class ApplyJoinSchoolEntity extends ResponseData {

    /**
     * content : {}
     * applyId:""
     */

    public Content content;

    public static class Content {
        public String isSuccess;
        public String applyId;
    }
}
