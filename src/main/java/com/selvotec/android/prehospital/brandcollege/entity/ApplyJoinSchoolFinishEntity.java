/*
 * Paged response listing schools: content holds one ContentBean per school with founder details,
 * counts and flags, and pageInfo holds paging figures. Every value, counts included, is kept as a
 * String, so callers must parse before comparing numbers.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 可申请学校资质
 */

public class ApplyJoinSchoolFinishEntity extends ResponseData {

    public List<ContentBean> content;
    /**
     * Paging figures for the list, also as Strings.
     */
    public PageInfoBean pageInfo;

    public static class ContentBean {

        public String schoolId;
        public String isToAudit;
        public String founderName;
        public String founderHospital;
        public String founderFaculty;
        public String doctorGrade;
        public String doctorEducateGrade;
        public String schoolLogo;
        public String schoolName;
        public String studentNum;
        public String courseNum;
        public String intro;
        public String isToStudy;
    }

    public static class PageInfoBean {
        /**
         * pageId : 1
         * pageCount : 1
         * recordCount : 22
         * pageSize : 20
         */

        public String pageId;
        public String pageCount;
        public String recordCount;
        public String pageSize;
    }


}
