/*
 * Parses the settings-screen reply: counts and lists of consultation info and orders, a step,
 * default, minimum, maximum and current prices, a booked-order count and an open flag, all as
 * strings.
 */
package com.selvotec.android.biz.vipConsultation.business.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class BusinessSetInfoEntity extends ResponseData{
    public Content content ;
    public static class Content{
        public String consultationInfoNum;
        public String consultOrderNum;
        public String interval;
        public ArrayList<String> consultationInfoList;
        public ArrayList<String> consultOrderList;
        public String defaultPrice ;
        public String maxPrice ;
        public String minPrice ;
        public String consultationPrice ;
        public String bookedOrderNum ;
        public String isOpenVipConsultation ;
    }
    /**
     * Has the same fields as BusinessDateListEntiy.BusinessDateEntiy without showContent, but is a
     * separate type.
     */
    public static class BusinessDateEntiy{
        public String dateContent ;
        public String day ;
        public String month ;
        public String year ;
    }


}
