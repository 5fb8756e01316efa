package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * Paged response of doctors. pageInfo gives the record count, page ID, page size and page count as
 * strings, and content lists the doctors.
 */
public class ReferralDoctorListEntity extends ResponseData {

    public PageInfo pageInfo;
    public List<DoctorEntity> content;

    public static class PageInfo {

        public String recordCount;
        public String pageId;
        public String pageSize;
        public String pageCount;
    }

    /**
     * Serializable, so a single doctor can be put into an Intent or Bundle extra; every field is a
     * string.
     */
    public static class DoctorEntity implements Serializable{
        public String docotrId;
        public String doctorName;
        public String headImageUrl;
        public String grade;
        public String hospitalName;
        public String educateGrade;
        public String hospitalFacultyName;
        public String spaceId;
    }
}
