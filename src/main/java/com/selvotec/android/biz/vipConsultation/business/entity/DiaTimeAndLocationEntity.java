/*
 * Parses booking times as two weekday lists, temporary and repeating. Each entry pairs a weekday
 * string with its time strings.
 */
package com.selvotec.android.biz.vipConsultation.business.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class DiaTimeAndLocationEntity extends ResponseData {
    public Content content ;
    public static class Content{
        public ArrayList<WeekDayTimeList> bookingTimeListTemporary ;//临时点数据
        public ArrayList<WeekDayTimeList> bookingTimeListRepeat ;//周期数据
    }
    public static class WeekDayTimeList {
        public String weekDay ;
        public ArrayList<String> timeList;
    }

}
