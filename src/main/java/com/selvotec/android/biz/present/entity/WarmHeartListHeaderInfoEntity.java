/*
 * Holds the warm-heart list response: totals for patients, warm-heart count and money, plus a page
 * of OrderInfo entries. It also defines constants for the isSpaceRead and status values, and for
 * the tag that tells callBackData which request answered.
 */
package com.selvotec.android.biz.present.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class WarmHeartListHeaderInfoEntity extends ResponseData{
    public Content content;
    public static final String DOC_NO_LOOKED = "0";
    public static final String DOC_HAD_LOOKED = "1";
    public static final String DOC_RETURN = "3";
    public static final String DOC_HAD_RECEIVED = "1";
    public static final String DOC_NO_RECEIVED = "4";
    public static final String COME_FROM_OTHER_API = "0";
    public static final String COME_FROM_HEADER_API = "1";
    public static final String PRESENT_ORDER_ID = "presentOrderId";
    public static final String PATIENT_ID = "patientId";
    public static final String FLOW_ID = "flowId";

    /**
     * True for no content, no list or an empty list, so a missing page is treated the same as an
     * empty one.
     */
    public boolean isDataEmpty() {
        return (content==null)||(content.orderList==null)||(content.orderList.size()==0);
    }
    /**
     * Returns false when any of the three totals is null. It reads content without checking it, so
     * it is meant for responses whose content is present.
     */
    public boolean isTotalDataNoEmpty(){
        if(content.patientCnt==null||content.warmHeartCnt==null||content.warmHeartMoney==null){
            return false;
        }else{
            return true;
        }
    }
    public static class Content {

        public String patientCnt;
        public String warmHeartCnt;
        public String warmHeartMoney;
        public List<OrderInfo> orderList;


    }
    public static class OrderInfo {

        public String presentOrderId;
        public String title;
        public String patientName;
        public String ctime;
        public String status;
        public String statusDesc;
        public String flowId;
        public String patientId;
        public String isSpaceRead;
    }


}
