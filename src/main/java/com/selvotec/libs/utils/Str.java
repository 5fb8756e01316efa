/*
 * Static helpers for null-tolerant string comparison, lenient parsing of strings into numbers and
 * booleans, and the nested Formatter for times and dates. Every parser checks for null or empty
 * input first and turns any parse exception into the caller's default, so none of them throws on
 * bad text. The one-argument forms pass 0 or false as that default.
 */
package com.selvotec.libs.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Str
{

    public static final String NEW_LINE = "\n";
    public static final String SPACE_STR = " ";

    /**
     * Returns true if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(String str)
    {
        return TextUtils.isEmpty(str);
    }

    public static boolean notEmpty(String str)
    {
        return !isEmpty(str);
    }

    /**
     * Null on either side gives false, so isEquals(null, null) is false and notEquals(null, null)
     * is true.
     */
    public static boolean isEquals(String s1, String s2)
    {
        if (s1 == null || s2 == null)
            return false;
        return s1.equals(s2);
    }

    /**
     * 忽略字符串的大小写比较两个字符串，如果均为 null ，也认为是不相等的
     *
     * @param s1 字符串 1
     * @param s2 字符串 2
     */
    public static boolean isEqualsIgnore(String s1, String s2)
    {
        if (s1 == null || s2 == null)
            return false;
        return s1.equalsIgnoreCase(s2);
    }

    public static boolean notEqualsIgnore(String s1, String s2)
    {
        return !isEqualsIgnore(s1, s2);
    }

    public static boolean notEquals(String s1, String s2)
    {
        return !isEquals(s1, s2);
    }

    public static int toInt(String str)
    {
        return toInt(str, 0);
    }

    /**
     * Integer.parseInt does not accept decimals or values outside the int range, so "5.0" or
     * "3000000000" both fall back to defValue.
     */
    public static int toInt(String str, int defValue)
    {
        if (!TextUtils.isEmpty(str))
        {
            try
            {
                return Integer.parseInt(str);
            }
            catch (Exception e)
            {
            }
        }
        return defValue;
    }


    public static float toFloat(String str, float defValue)
    {
        if (!TextUtils.isEmpty(str))
        {
            try
            {
                return Float.parseFloat(str);
            }
            catch (Exception e)
            {
            }
        }
        return defValue;
    }

    public static float toFloat(String str)
    {
        return toFloat(str, 0);
    }

    public static double toDouble(String str, double defValue)
    {
        if (!TextUtils.isEmpty(str))
        {
            try
            {
                return Double.parseDouble(str);
            }
            catch (Exception e)
            {
            }
        }
        return defValue;
    }

    public static double toDouble(String str)
    {
        return toDouble(str, 0);
    }

    public static long toLong(String str)
    {
        return toLong(str, 0);
    }


    public static long toLong(String str, long defValue)
    {
        if (!TextUtils.isEmpty(str))
        {
            try
            {
                return Long.parseLong(str);
            }
            catch (Exception e)
            {
            }
        }
        return defValue;
    }


    /**
     * Boolean.parseBoolean never throws and returns true only for "true" in any letter case. A
     * non-empty value such as "yes" therefore gives false even when defaultValue is true;
     * defaultValue applies only to null or empty input.
     */
    public static boolean toBoolean(String str, boolean defaultValue)
    {
        if (TextUtils.isEmpty(str))
            return defaultValue;
        try
        {
            return Boolean.parseBoolean(str);
        }
        catch (Exception e)
        {
            return defaultValue;
        }
    }

    public static boolean toBoolean(String str)
    {
        return toBoolean(str, false);
    }

    public static String toString(int value)
    {

        return String.valueOf(value);
    }

    public static String toString(byte value)
    {
        return String.valueOf(value);
    }

    public static String toString(short value)
    {
        return String.valueOf(value);
    }

    public static String toString(long value)
    {
        return String.valueOf(value);
    }

    public static String toString(boolean value)
    {
        return String.valueOf(value);
    }

    public static String toString(float value)
    {
        return String.valueOf(value);
    }

    public static String toString(double num)
    {
        return String.valueOf(num);
    }

    /**
     * Formatter utility class, contains common format method.
     */
    public static class Formatter
    {
        /**
         * Shared by every dataTime call. Its pattern is overwritten on each call, so the pattern
         * given here has no lasting effect.
         */
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        /**
         * A reused Date whose time is reset on every call. Both statics are mutable, which is why
         * dataTime is synchronized.
         */
        private static final Date DATE = new Date(System.currentTimeMillis());

        /**
         * Formats the given milliseconds to "mm:ss" format.
         *
         * @param ms The whole number of milliseconds ...
         * @return formatted mm:ss string
         */
        public static String ms2mmss(long ms)
        {
            // Hours are discarded. For 3,725,000 ms the time is 3725 s, seconds is 3725 % 60 = 5
            // and minutes is 62 % 60 = 2, so the result is "02:05".
            long seconds = (ms / 1000) % 60;
            long minutes = ((ms / 1000) / 60) % 60;
            return (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
        }

        /**
         * applyPattern, setTime and format must run as one unit on the shared objects. An invalid
         * pattern makes applyPattern throw IllegalArgumentException.
         */
        public static synchronized String dataTime(String pattern, long time)
        {
            DATE_FORMAT.applyPattern(pattern);
            DATE.setTime(time);
            return DATE_FORMAT.format(DATE);
        }
    }
}
