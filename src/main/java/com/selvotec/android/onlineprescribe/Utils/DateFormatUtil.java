/*
 * Each call makes a new SimpleDateFormat, so no formatter instance is shared between threads; the
 * device's default time zone and the Chinese locale apply.
 */
package com.selvotec.android.onlineprescribe.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds with a date pattern, e.g. format(t, "yyyy-M-d").
 */
public class DateFormatUtil {

    public static String format(long timeMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(timeMillis));
    }
}
