/*
 * Holds a year, month and day, set once in the constructor. Const.isAnotherDay reads them as the
 * last write date.
 */
package com.selvotec.android.posttreatment.writephone;

public class DateEntity {

    private int lastDay;
    private int lastMonth;
    private int lastYear;

    /**
     * Arguments are stored exactly as given; the month is expected to be 1-based.
     */
    public DateEntity(int lastYear, int lastMonth, int lastDay) {
        this.lastYear = lastYear;
        this.lastMonth = lastMonth;
        this.lastDay = lastDay;
    }

    public int getLastWriteYear() {
        return lastYear;
    }

    public int getLastWriteMonth() {
        return lastMonth;
    }

    public int getLastWriteDay() {
        return lastDay;
    }

}
