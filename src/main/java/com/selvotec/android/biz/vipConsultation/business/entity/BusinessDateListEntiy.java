/*
 * Parses a reply whose content carries a list of dates. Each date has year, month and day strings
 * plus two display texts.
 */
package com.selvotec.android.biz.vipConsultation.business.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class BusinessDateListEntiy extends ResponseData{
    public Content content ;
    public static class Content{
        public ArrayList<BusinessDateEntiy> dateList;
    }

    public static class BusinessDateEntiy{
        public String dateContent ;
        public String day ;
        public String month ;
        public String year ;
        public String showContent ;
    }

}
