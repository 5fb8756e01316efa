/*
 * Reply to a refund submission, holding only a text description inside content; getContent returns
 * null when the reply has no content.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 提交退款的返回
 */
public class SubmitDoctorFlowEntity extends ResponseData {

    /**
     * 提交后给医生看的说明
     */
    public static class ContentEntity implements Serializable {

        public String textDesc;

    }

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
