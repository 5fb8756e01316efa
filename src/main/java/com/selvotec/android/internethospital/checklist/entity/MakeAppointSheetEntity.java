package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * Response to making an appointment sheet. The result is the string content.isSuccess, so callers
 * compare text rather than a boolean.
 */
public class MakeAppointSheetEntity extends ResponseData {

    /**
     * content : {"isSuccess":"是否执行成功，true：成功，false： 失败，字符串类型"}
     */

    public ContentBean content;

    public static class ContentBean {
        public String isSuccess;
    }
}
