package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * Response whose only content is an isSuccess string, the same shape as the other submit results.
 */
public class OtherDoctorAdviceSubmitEntity extends ResponseData{
    public ContentEntity content;

    public static class ContentEntity{
        public String isSuccess;
    }
}
