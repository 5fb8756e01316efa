/*
 * Holds the response of the follow-up list request. content carries the paging counters, the
 * patient header fields and a list of days, each with its timeline items. The fragment names this
 * class as the parse target and flattens the days and items into list rows.
 */
package com.selvotec.android.doctor.patientsignin;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientFollowUpPlanEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {
        public PageInfo pageInfo;
        public PatientInfo patientInfo;
        public List<PatientSigninStatusListEntity> patientSigninStatusList;
    }

    public static class PageInfo {
        /**
         * pageId : 1
         * pageSize : 5
         * recordCount : 4
         * pageCount : 1
         */

        public int pageId;
        public int pageSize;
        public int recordCount;
        public int pageCount;
    }

    public static class PatientInfo {
        /**
         * patientId : patientId
         * patientName : 患者
         * patientAge : 年龄
         * patientSex : 性别
         * disease : 疾病
         */

        public String patientId;
        public String patientName;
        public String patientAge;
        public String patientSex;
        public String disease;
    }

    public static class PatientSigninStatusListEntity {
        /**
         * Shown as the day's date heading; each entry of theList becomes one row under it.
         */
        public String ctime;
        public List<TheListEntity> theList;
    }

    public static class TheListEntity {
        public int type;
        public String title;
        public String content;
        public String statusMes;
        public int statusColor;
        public String url;
        /**
         * A value of 1 makes the row open url on tap; the fragment ignores taps for any other
         * value.
         */
        public int isClick;
    }
}
