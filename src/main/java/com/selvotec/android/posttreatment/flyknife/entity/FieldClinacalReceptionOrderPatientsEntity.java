/*
 * Data holder for the response that lists patients booked at one reception site. Its content block
 * carries the site address, the booked and treated counts, paging info and the patient rows. Every
 * value is kept as a String, including the counts and page numbers.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class FieldClinacalReceptionOrderPatientsEntity extends ResponseData {
    public Content content;

    public static class Content {
        public String netAddress;
        public String orderPatientCounts;
        public String treatedPatientCounts;
        public PageInfo pageInfo;
        public List<PatientInfos> patientInfos;
    }

    public static class PageInfo {
        public String pageId;
        public String pageSize;
        public String pageCount;
        public String recordCount;
    }

    public static class PatientInfos {
        public String name;
        public String diseaseName;
        public String evectionOrderId;
        public String patientId;
        public String faceTreatTime;
        /**
         * 0病友未就诊/1病友已就诊/2病友退号
         */
        public String treatStatus;
    }
}
