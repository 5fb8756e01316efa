/*
 * Response data whose static nested Content holds the current system time as a plain string.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.api.ResponseData;

public class CurrentTimeEntity extends ResponseData {

    public Content content;

    public static class Content {
        public String systime; //当前时间
    }
}
