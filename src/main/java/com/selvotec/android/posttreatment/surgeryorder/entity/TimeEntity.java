/*
 * Holds a chosen date as three ints plus an empty flag. setDate parses the texts and marks the
 * date as set; until then the getters return 0.
 */
package com.selvotec.android.posttreatment.surgeryorder.entity;

/**
 * 选择的手术日期: year, month (1-12) and day as chosen in the date dialog; empty until setDate.
 */
public class TimeEntity {

    private int year;
    private int month;
    private int day;
    private boolean empty = true;

    /**
     * Takes the dialog's texts, e.g. "2024", "3", "9".
     */
    public void setDate(String year, String month, String day) {
        // parseInt throws on null or non-numeric text. If month or day fails, year has already
        // changed and empty is still true.
        this.year = Integer.parseInt(year);
        this.month = Integer.parseInt(month);
        this.day = Integer.parseInt(day);
        this.empty = false;
    }

    public boolean isEmpty() {
        return empty;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
