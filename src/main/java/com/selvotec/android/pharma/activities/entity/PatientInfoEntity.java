/*
 * Response data for one page of patients: a list of patient records plus paging info whose total
 * pages and page id are strings.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientInfoEntity extends ResponseData {

    public Content content;

    public static class Content {
        public List<PatientInfo> patientList;
        public PageInfo pageInfo;
    }

    public static class PatientInfo {
        public String diagnose;  //诊断
        public String name;  //姓名
        public String age;  //年龄
        public String sex;   //性别
        public String sid;   //sid
        /**
         * The one boolean field here; it stays false unless something sets it.
         */
        public boolean isSelected;   //是否选中

    }

    public static class PageInfo {
        public String totalPages;
        public String pageId;
    }

}
