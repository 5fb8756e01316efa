/*
 * Holds one patient's follow-up page: patient details, a paged list of status groups and the
 * paging info. Each group has a ctime date string and a theList of entries whose type, isClick and
 * feedbackType are ints. statusColor and statusMes are not in the sample and stay 0 and null
 * unless set. All fields are public with no accessors, and every nested class is static.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientFollowUpPlanEntity extends ResponseData {

    /**
     * patientInfo : {"patientName":"","patientSex":"","patientAge":"","patientType":"","disease":"","providerType":"","providerId":"","patientId":"","isCanCall":"","inviteTitle":"","inviteTips":""}
     * patientSigninStatusList : [{"theList":[{"content":"患者已接受","title":"","type":0,"isClick":0,"feedbackType":0,"feedbackContent":"","url":""},{"content":"问候","title":"随访计划名称","type":1,"isClick":0,"feedbackType":1,"feedbackContent":"需按时吃药，暂停工作","url":""}],"ctime":"2018-10-10"}]
     * pageInfo : {"pageId":1,"pageSize":20,"pageCount":1,"recordCount":2}
     */

    public ContentEntity content;

    /**
     * In the sample, pageId 1, pageSize 20, pageCount 1 and recordCount 2 agree: two records fit
     * on a single page of 20.
     */
    public static class PageInfo {
        /**
         * pageId : 1
         * pageSize : 20
         * pageCount : 1
         * recordCount : 2
         */

        public int pageId;
        public int pageSize;
        public int pageCount;
        public int recordCount;
    }

    public static class PatientSigninStatusListEntity {
        public String ctime;
        public List<TheListEntity> theList;
    }

    public static class TheListEntity {
        /**
         * content : 患者已接受
         * title :
         * type : 0
         * isClick : 0
         * feedbackType : 0
         * feedbackContent :
         * url :
         */

        public String content;
        public String title;
        public int type;
        public int isClick;
        public int feedbackType;
        public String feedbackContent;
        public String url;
        public int statusColor;
        public String statusMes;
    }

    public static class ContentEntity {
        public PatientInfo patientInfo;
        public List<PatientSigninStatusListEntity> patientSigninStatusList;
        public PageInfo pageInfo;
    }
}
