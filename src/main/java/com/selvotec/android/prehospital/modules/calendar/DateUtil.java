/*
 * Static helpers that convert between Date and the yyyy-MM-dd string, pad one-digit numbers with a
 * leading zero, and name the weekday of a millisecond time.
 */
package com.selvotec.android.prehospital.modules.calendar;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串的转换，日期字符串的格式为 yyyy-MM-dd
 */
public class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtil() {
    }

    /**
     * 日期转为 yyyy-MM-dd
     */
    public static String dateToStr(Date date) {
        // A new formatter is made on each call, because SimpleDateFormat keeps internal state and
        // is not thread-safe.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd 转为日期，为空或格式不对时返回 null
     */
    public static Date strToDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // Parsing is lenient by default, so out-of-range parts roll over: "2023-02-30" gives
            // March 2.
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 一位的月、日前面补 0，如 "5" 转为 "05"；其余原样返回
     */
    public static String dealTimeStr(String time) {
        if (time != null && time.length() == 1) {
            return "0" + time;
        }
        return time;
    }

    /**
     * 毫秒时间是星期几，如 “周一”
     */
    public static String getWeek(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), in the default time zone. Monday is 2,
        // which gives index 1, "周一".
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
