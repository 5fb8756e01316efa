/*
 * Response telling whether creating a school is allowed, as an int isPower: 1 allows creation, 2
 * allows only applying to create, and 3 forbids it.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 是否可创建学校
 */

public class CanCreateSchoolEntity extends ResponseData {


    /**
     * content : {"isPower":0}
     */

    public Content content;


    public static class Content {
        /**
         * 是否允许创建
         */
        public int isPower;//	1:允许创建 2：只能申请创建 3：不允许创建
    }
}
