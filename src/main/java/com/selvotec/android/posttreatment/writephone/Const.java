/*
 * Holds shared preference key names and a day-change check that compares a saved year, month and
 * day with a calendar. Each date part is compared on its own, not as one combined date.
 */
package com.selvotec.android.posttreatment.writephone;

import java.util.Calendar;

public class Const {

    //提功开关
    public static final String OPEN_STATE = "open_state.ini";

    public static final String CLIENT_CONTACT_NAME = "client_phone_contact_name_set";

    public static final String CLIENT_VER = "client_phone_version";

    /**
     * Returns false only when all three parts are at or before the saved ones. For example, saved
     * 2024/3/10 with a calendar on 2024/3/9 gives false, and 2024/3/11 gives true. The saved month
     * must be 1-based, because Calendar.MONTH is 0-based and gets 1 added here.
     */
    public static boolean isAnotherDay(DateEntity lastReadDate, Calendar calendar) {
        boolean result = true;
        int lastYear = lastReadDate.getLastWriteYear();
        int year = calendar.get(Calendar.YEAR);
        if (year <= lastYear) {
            int lastMonth = lastReadDate.getLastWriteMonth();
            int month = calendar.get(Calendar.MONTH) + 1;
            if (month <= lastMonth) {
                int lastDay = lastReadDate.getLastWriteDay();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (day <= lastDay) {
                    result = false;
                }
            }
        }
        return result;
    }
}
