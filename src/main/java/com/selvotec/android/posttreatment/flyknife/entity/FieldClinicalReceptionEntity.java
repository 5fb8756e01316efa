/*
 * Data holder for the field reception summary response. It carries the counts of booked sites,
 * valid sites and booked patients, paging info, a list of sites and a list of patients. Counts and
 * times are Strings, as in the other entities here.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class FieldClinicalReceptionEntity extends ResponseData {
    public Content content;

    public static class Content {
        public String orderNetCounts;
        public String validNetCounts;
        public String orderPatientCounts;
        public PageInfo pageInfo;
        public List<NetInfos> netInfos;
        public List<PatientInfos> patientInfos;
    }

    public static class PageInfo {
        public String pageId;
        public String pageSize;
        public String pageCount;
        public String recordCount;
    }

    public static class NetInfos {
        public String fullAddress;
        public String exactAddress;
        public String netId;
        public String faceTreatTime;
        public String orderPatientCount;
    }

    /**
     * Stores the name as patientName, where the order-patients entity uses name, so the two row
     * types cannot stand in for each other.
     */
    public static class PatientInfos {
        public String patientName;
        public String diseaseName;
        public String evectionOrderId;
        public String exactAddress;
        public String patientId;
        public String faceTreatTime;
    }
}
