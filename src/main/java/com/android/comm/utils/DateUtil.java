/*
 * Formats a numeric timestamp string as year-month-day hour:minute in the default time zone, and
 * returns non-numeric text unchanged.
 */
package com.android.comm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 时间戳字符串（秒或毫秒）转成 yyyy-MM-dd HH:mm；不是数字时原样返回
     */
    public static String changeStringToDate(String time) {
        if (time == null) {
            return null;
        }
        String value = time.trim();
        long number;
        try {
            number = (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return value;
        }
        // 10 位左右的是秒
        if (number < 100000000000L) {
            number *= 1000;
        }
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(number));
    }
}
