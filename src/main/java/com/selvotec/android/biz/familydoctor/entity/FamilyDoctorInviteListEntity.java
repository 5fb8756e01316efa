/*
 * Response for the family-doctor invite list: content has three display strings and the invite
 * entries, and a sibling pageInfo keeps its paging values as strings.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * Description:  家庭医生邀请列表
 */

public class FamilyDoctorInviteListEntity extends ResponseData {


    public ContentEntity content;
    public PageInfoEntity pageInfo;

    public static class ContentEntity {
        public String patientInviteHotShow;
        public String validFamilyDoctorNumShow;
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
         * Both flags are raw strings from the response; comparing them against any value is left
         * to the caller.
         */
        public String isNew;
        public String isOldPatient;
        public String patientName;

    }

}
