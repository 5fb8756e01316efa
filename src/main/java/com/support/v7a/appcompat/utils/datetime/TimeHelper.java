/*
 * Lazily created singleton that turns millisecond timestamps into text, either in the fixed
 * yyyy-MM-dd day pattern or in a pattern the caller supplies. Every call builds a fresh
 * SimpleDateFormat with the Chinese locale and the default time zone.
 */
package com.support.v7a.appcompat.utils.datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳转字符串
 */
public final class TimeHelper {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private static TimeHelper sInstance;

    private TimeHelper() {
    }

    /**
     * synchronized so that racing first calls share one instance.
     */
    public static synchronized TimeHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TimeHelper();
        }
        return sInstance;
    }

    /**
     * 毫秒时间戳所在的日期，如 2017-05-08
     */
    public String getDayTime(long millis) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(new Date(millis));
    }

    public String longToString(long millis, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
