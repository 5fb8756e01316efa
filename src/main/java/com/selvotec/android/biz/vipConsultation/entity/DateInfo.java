/*
 * Describes a calendar view: a year, month and day plus a list of weeks, each week holding per-day
 * entries with date parts, a date id, a time status and a canOrder flag, all as strings.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class DateInfo extends ResponseData {

    public Content content;

    public static class Content {
        public String year;
        public String month;
        public String day;
        public List<WeekInfo> weekInfoList;
    }

    public static class WeekInfo {
        public List<DateDetailInfo> dateDetailInfoList;

    }

    public static class DateDetailInfo {
        public String week;
        public String month;
        public String date;
        public String year;
        public String dateId;
        public String timeStatus;
        public String canOrder;

    }

}
