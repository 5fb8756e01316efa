package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * Holds the signed-in doctor's profile from the reply: hospital, name, head image, faculty and
 * some flags.
 */
public class PersonCenterEntity extends ResponseData {

    public Content content;

    public static class Content {

        public String doctorHospital;
        public String doctorName;
        public String headImage;
        public String doctorFaculty;
        /**
         * Unlike the string flags beside it, is4Grade is an int, so a missing value reads as 0
         * rather than null.
         */
        public int is4Grade;
        public String isAdminSchools;
        public String isShowPushBtn;
    }
}
