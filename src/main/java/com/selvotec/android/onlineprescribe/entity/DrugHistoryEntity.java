/*
 * Holds one page of past prescriptions, each with doctor, hospital, department, time, diseases and
 * a detail URL, plus page info. It extends ResponseEntity from the http package rather than
 * ResponseData.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class DrugHistoryEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public ArrayList<HisPrescriptionList> hisPrescriptionList;
        public PageInfo pageInfo;
    }

    public static class HisPrescriptionList {
        public String doctorName;
        public String jumpUrl;
        public String recipedetailId;
        public String facultyName;
        public String ctime;
        public String hospitalName;
        public String diseases;
    }

    /**
     * Paging values are strings, and this PageInfo is a separate type from those in other entities
     * of the same shape.
     */
    public static class PageInfo {
        public String pages;
        public String limit;
        public String nowpage;
        public String total;
        public String pagesize;
    }
}
