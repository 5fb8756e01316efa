/*
 * Response listing the surgery sites for one surgery. Here content is the list itself rather than
 * a wrapper object. Each Hospital has the usual fee, contact and estimate fields, plus city,
 * province and the isPrimary flag, but no insurance fields.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

/**
 * 返回手术室-手术地点的内容
 */
public class GetReferSurgerySitesBySurgeryIdEntity extends ResponseEntity {

    public ArrayList<Hospital> content;

    public static class Hospital {
        public String priceExplain;
        public String priceDesc;
        public String contactName;
        public String contactMobile;
        public String price;
        public String hospitalName;
        public String hospitalSiteId;
        public String estimatedPrice;//预估手术费用
        public String estimatedTime;//预估排上时间
        public String isPrimary;//是否转诊医生对接的手术地点
        public String city;
        public String province;
    }
}
