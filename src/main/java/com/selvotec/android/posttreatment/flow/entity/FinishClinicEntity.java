/*
 * Response to ending a clinic: success is read from the isSuccess string inside the public content
 * field.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 结束接诊的返回
 */
public class FinishClinicEntity extends ResponseData {

    /**
     * isSuccess 为 "1" 时结束成功
     */
    public static class ContentEntity implements Serializable {

        public String isSuccess;

    }

    /**
     * Public and may be null, so check it before reading isSuccess.
     */
    public ContentEntity content;

}
