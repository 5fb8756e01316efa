/*
 * Response for the phone invite list, shaped like the family-doctor invite response except that
 * its content's count string is validTelNumShow. Paging sits beside content, and all values stay
 * strings.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * Description:  电话邀请列表
 */

public class PhoneInviteListEntity extends ResponseData {


    public ContentEntity content;
    public PageInfoEntity pageInfo;

    public static class ContentEntity {
        public String patientInviteHotShow;
        public String validTelNumShow;
        public String patientInviteNumShow;
        public List<PatientInviteListEntity> patientInviteList;
    }

    public static class PageInfoEntity {
        public String pageSize;
        public String pageCount;
        public String pageId;
        public String recordCount;
    }

    public static class PatientInviteListEntity {
        public String inviteTime;
        /**
         * The flags stay raw strings; this class does no conversion to booleans.
         */
        public String isNew;
        public String isOldPatient;
        public String patientName;

    }

}
