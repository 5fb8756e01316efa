/*
 * Response listing the surgery sites a patient chose. Its content gives the patient location, the
 * scope text, a main hospital and a list of other sites. ShouShuDianAdapter reads the Hospital
 * rows directly as strings.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;

import java.util.ArrayList;

/**
 * 返回患者选择的手术地点的内容
 */
public class GetHospitalSitesByPatientEntity extends ResponseEntity {


    public Content content;

    public static class Content {
        public String patientLocation;
        public String surgeryScopeContent;
        public Hospital mainHospital;
        public ArrayList<Hospital> otherHospitalSites;
    }

    public static class Hospital {
        public String priceExplain;
        public String priceDesc;
        public String contactName;
        public String contactMobile;
        public String price;
        public String hospitalName;
        public String hospitalSiteId;
        /**
         * When medicare is "-1" or medicareDescDoctor is blank, the adapter shows the insurance
         * label without a description.
         */
        public String medicare;
        public String medicareDescDoctor;
        public String estimatedPrice;//预估手术费用
        public String estimatedTime;//预估排上时间

        //预估手术费用无法解析或不大于0时视为没有价格
        public boolean isNoPrice() {
            // For example, "1500" gives false, while "0" or "-1" gives true.
            return Str.toFloat(estimatedPrice, 0) <= 0;
        }
    }
}
