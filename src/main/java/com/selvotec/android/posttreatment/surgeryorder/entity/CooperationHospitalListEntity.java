/*
 * Holds a cooperation-hospital list response as plain public fields: content carries the helper
 * phone, charge name, price and hospital count as strings, plus hospitalList of id and name pairs.
 */
package com.selvotec.android.posttreatment.surgeryorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class CooperationHospitalListEntity extends ResponseData {

    public Content content;

    public static class Content {
        public String helperPhoneNumber;
        public String chargeName;
        public String price;
        public String hospitalCount;
        public List<Hospital> hospitalList;
    }

    public static class Hospital {
        public String id;
        public String name;
    }
}
