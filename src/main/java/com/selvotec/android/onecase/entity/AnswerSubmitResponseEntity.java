/*
 * Response to an answer submission: a string success flag plus flow info naming the patient and
 * the flow ids.
 */
package com.selvotec.android.onecase.entity;

import com.selvotec.android.base.api.ResponseData;

public class AnswerSubmitResponseEntity extends ResponseData {


    public Content content;

    public static class Content {
        public FlowInfo flowInfo;
        public String isSuccess;
    }

    public static class FlowInfo {


        public String patientName;
        public String patientId;

        public String flowId;

        public String baseFlowId;

        public String isGoTeamFlow;  //是否去再次求助按钮页面   0 是去选医生   1是去医生亲友团
    }
}
