/*
 * Response model for one page of patients: content pairs paging info with the patient list, and
 * each patient carries a selection flag.
 */
package com.selvotec.android.prehospital.massopz.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class MassPatientEntity extends ResponseData {
    public ContentEntity content;

    public static class ContentEntity {
        public PageInfo pageInfo;
        public List<PatientEntity> patientList;
    }

    /**
     * pageId and totalPages let a caller tell whether another page remains to be requested.
     */
    public static class PageInfo {
        public int pageId;
        public int totalPages;
    }

    public static class PatientEntity {
        public String name;
        public String sex;
        public String sid;
        public String age;
        public String diagnose;
        public boolean isSelected;
    }
}
