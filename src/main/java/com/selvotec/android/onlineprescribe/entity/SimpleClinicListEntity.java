/*
 * Response holder for the quick-consultation list: whether the feature is open, an intro URL and
 * treat list entries with patient and case data. Each string flag (open, quick clinic, quick
 * medicine) has a boolean helper that is true only for exactly "1".
 */
package com.selvotec.android.onlineprescribe.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class SimpleClinicListEntity extends ResponseData {
    public Content content;

    public static class Content {
        /**
         * 是否开通快速问诊 1-是 0-否
         */
        public String isOpenSimpleClinic;
        public ArrayList<SimpleClinicEntity> treatList;
        public String introUrl;

        /**
         * The method shares the field's name, which Java allows because fields and methods are
         * looked up separately.
         */
        public boolean isOpenSimpleClinic(){
            return TextUtils.equals("1",isOpenSimpleClinic);
        }
    }

    public static class SimpleClinicEntity {
        public String age;
        public String type;
        public String sex;
        public String disease;
        public String patientId;
        public String name;
        public String caseId;
        public String clinicId;
        public String address;
        public String ctime;
        /**
         * 是否是抢诊 1-是 0-否
         */
        public String isQuickClinic;

        /**
         * 是否是抢方 1-是 0-否
         */
        public String isQuickMedicine;

        public boolean isQuickClinic(){
            return TextUtils.equals("1",isQuickClinic);
        }

        public boolean isQuickMedicine(){
            return TextUtils.equals("1",isQuickMedicine);
        }
    }
}
