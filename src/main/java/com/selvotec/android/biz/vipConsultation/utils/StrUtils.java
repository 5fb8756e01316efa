/*
 * Static string helpers for the consultation screens. They format second-based timestamps as
 * hour:minute, join a list with a separator, turn blank strings into empty ones and shorten long
 * names with an ellipsis. The methods share no state, and getWantedTime builds on getTimeShort.
 */
package com.selvotec.android.biz.vipConsultation.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class StrUtils {

    /**
     * 时间格式化  小时:分钟
     *
     * @param create_time 秒级时间戳
     * @return
     */
    public static String getTimeShort(long create_time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // The timestamp is in seconds, so it is multiplied by 1000 for Date. The hour and minute
        // come out in the device's default time zone.
        Date curDate = new Date(create_time * 1000);
        return formatter.format(curDate);
    }

    /**
     * 获取想要的时间
     *
     * @param appointment_date 日期
     * @param appointment_time 秒级时间戳
     * @return
     */
    public static String getWantedTime(String appointment_date, long appointment_time) {
        return appointment_date + " " + getTimeShort(appointment_time);
    }

    /**
     * 字符串数据类型转换为string字符串，如把[1,2,3]转化为1,2,3
     *
     * @param list
     * @param divid
     * @return
     */
    public static String listToString(List<String> list, String divid) {
        String temp = null;
        // A null list gives null, while an empty list gives an empty string.
        if (list == null) {
            return temp;
        }
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String s : list) {
            // The flag puts the separator only between items, so [1,2,3] with "," gives 1,2,3 with
            // no trailing separator.
            if (flag) {
                sb.append(divid);
            } else {
                flag = true;
            }
            sb.append(s);
        }
        temp = sb.toString();

        return temp;
    }

    /**
     * str是否为空
     *
     * @param str
     * @return
     */
    public static String isBlank(String str) {
        // Null, empty and whitespace-only input all become "", so callers never receive null; any
        // other text is returned unchanged and untrimmed.
        if (StringUtils.isBlank(str)) {
            str = "";
        }
        return str;
    }

    /**
     * 字符串太长，显示省略号
     *
     * @param name
     * @return
     */
    public static String isMaxLengthForName(String name, int maxlength) {
        // name must not be null. With maxlength 4, "abcdef" becomes "abcd...", so the result can
        // be three characters longer than maxlength; names at or under the limit are returned as
        // they are.
        if (name.length() > maxlength) {
            name = name.substring(0, maxlength);
            name = name + "...";
            return name;
        } else {
            return name;
        }
    }

    public static String setBlankStr(String doctorId) {

        // Same rule as isBlank: null or whitespace-only text becomes the empty string.
        return StringUtils.isBlank(doctorId) ? "" : doctorId;
    }
}
