/*
 * Response model whose content is a Status object holding patient case flags as strings, plus
 * baseFlowId and patientId.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import com.selvotec.android.base.api.ResponseData;

public class OnlinePatientStatusEntity extends ResponseData {

    public Status content;

    /**
     * A static class, so it needs no enclosing response instance.
     */
    public static class Status {
        public String isHaveFlow;
        public String isHaveAttachment;
        public String isUseBaseFlow;
        public String isHaveFollowup;
        public String isHaveSpaceFlow;
        public String isHaveHealthDiary;
        public String baseFlowId;
        public String patientId;
        public String isCanShare;
    }

}
