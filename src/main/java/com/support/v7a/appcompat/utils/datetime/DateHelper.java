/*
 * Lazily created singleton that formats dates and counts calendar days between two strings in one
 * pattern. Each call builds its own SimpleDateFormat, so the shared instance carries no mutable
 * state between callers.
 */
package com.support.v7a.appcompat.utils.datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串的格式化与比较
 */
public final class DateHelper {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static DateHelper sInstance;

    private DateHelper() {
    }

    /**
     * synchronized so that racing first calls still create only one instance.
     */
    public static synchronized DateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DateHelper();
        }
        return sInstance;
    }

    /**
     * 按 pattern 格式化日期
     */
    public String getTodayDateString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 两个同格式日期相差的天数：to 在 from 之后为正，如今天到明天为 1；解析失败返回 Integer.MIN_VALUE
     */
    public int intervalDays(String from, String to, String pattern) {
        // A new formatter per call, because a SimpleDateFormat is not safe to share across threads
        // and none is kept on the instance.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Both parsed times are cut to local midnight first, so 23:00 on one day and 01:00 on
            // the next count as 1 day, not 0.
            long fromDay = startOfDay(format.parse(from));
            long toDay = startOfDay(format.parse(to));
            // Rounding instead of truncating absorbs days of 23 or 25 hours around daylight-saving
            // changes, where the raw quotient would be about 0.96 or 1.04.
            return (int) Math.round((toDay - fromDay) / (double) DAY_MILLIS);
        } catch (ParseException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Midnight of the date's day in the default time zone, as epoch milliseconds.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
