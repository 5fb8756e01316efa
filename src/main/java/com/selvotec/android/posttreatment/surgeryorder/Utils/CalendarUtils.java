/*
 * Computes two millisecond bounds in the device's default time zone: the start of today and the
 * end of the same calendar day some years ahead.
 */
package com.selvotec.android.posttreatment.surgeryorder.Utils;

import java.util.Calendar;

/**
 * 日期范围: the limits that chosen dates are checked against.
 */
public class CalendarUtils {

    /**
     * @return the start (00:00:00.000) of today, in ms
     */
    public static long getToDayTimeLong() {
        // Starts from now and zeroes every time field; called at 15:20, it returns 00:00:00.000 of
        // that same day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the end (23:59:59.999) of the same day years years from today, in ms; that day
     * itself still lies within the range
     */
    public static long getToYearTimeLong(int years) {
        Calendar calendar = Calendar.getInstance();
        // A negative value gives a bound in the past, and 0 gives the end of today.
        calendar.add(Calendar.YEAR, years);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
