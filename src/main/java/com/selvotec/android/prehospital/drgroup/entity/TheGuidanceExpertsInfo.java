/*
 * Response model whose content lists experts, each with name, avatar, title, hospital, faculty,
 * province and city as strings.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class TheGuidanceExpertsInfo extends ResponseData{

    public ArrayList<TheGuidance> content;

    public static class TheGuidance{
        public String name;
        public String headImgUrl;
        public String position;
        public String hospitalName;
        public String faculty;
        public String province;
        public String city;
    }
}
