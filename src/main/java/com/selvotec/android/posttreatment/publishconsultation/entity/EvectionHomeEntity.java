/*
 * Response model for the evection home screen. Content holds an open flag and a net count as text,
 * current trips, a page of past trips with its PageInfo, and recent orders as Dynamic entries.
 * Every scalar is kept as a String, so callers parse counts and ids themselves.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;


public class EvectionHomeEntity extends ResponseData {
    public Content content;

    public static class Content {
        public String evectionIsOpen;
        public String netCnt;
        public List<ValidTravel> validTravelList;
        public PageInfo inValidTravelPageInfo;
        public List<InValidTravel> inValidTravelList;
        public List<Dynamic> latestOrders;
    }

    /**
     * A valid trip may list several evection times, unlike InValidTravel, which has one.
     */
    public static class ValidTravel {
        public String netProvince;
        public String netCity;
        public List<String> evectionTimes;
        public String orderPatientCount;
    }

    public static class InValidTravel {
        public String netProvince;
        public String netCity;
        public String evectionTime;
        public String cTime;
    }

    public static class PageInfo {
        public String pageSize;
        public String pageId;
        public String pageCount;
    }

    public static class Dynamic {
        public String ctime;
        public String doctorname;
        public String evectiontime;
        public String patientname;
        public String hospitalname;
        public String facultyname;
        public String province;
        public String city;
    }
}
