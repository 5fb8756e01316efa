/*
 * Response for the accept-order page. Every scalar field is a string, including flags such as
 * isCanAccept and numeric-looking values such as minPeakValue4Android, so callers must parse them.
 */
package com.selvotec.android.onecase.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class AcceptPageResponseEntity extends ResponseData {

    public Content content;

    public static class Content {

        public String patientType;
        public String proposalTitle;
        public String insuranceUrl;
        public String peakValueMsg;
        public String hopeHelp;
        public String acceptDec;
        public String minPeakValue4Android;
        public String orderType;
        public String isCanAccept;
        public String answerTip;   //建议回复时长
        public String content;
        public String type;
        public String insuranceMsg;
        public String orderId;
        public String applyService;
        /**
         * Case sections, each of which can carry its own attachment list.
         */
        public List<BingLiInfoEntity> bingLiInfos;


    }

}
