/*
 * Decides whether a date should count as a new day compared with the last read date saved in
 * SavePacketInfo.
 */
package com.selvotec.android.biz.redpacket;

import com.selvotec.android.biz.redpacket.entity.SavePacketInfo;

import java.util.Calendar;

public class Utils {

    public static boolean isAnotherDay(SavePacketInfo savePacketInfo, Calendar newDate) {
        // Calendar.MONTH counts from 0, hence the +1. The check is field by field: it returns
        // false only if year, month and day are each at most the stored values. For example,
        // stored 2017/3/10 and new 2017/4/5 give month 4 > 3, so the result is true.
        if (newDate.get(Calendar.YEAR) <= savePacketInfo.getLastReadYear()
                && (newDate.get(Calendar.MONTH) + 1) <= savePacketInfo.getLastReadMonth()
                && newDate.get(Calendar.DAY_OF_MONTH) <= savePacketInfo.getLastReadDay()) {
            return false;
        }
        return true;
    }

}
