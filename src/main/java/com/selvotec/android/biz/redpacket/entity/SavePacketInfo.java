/*
 * Holds the year, month and day of a last read as ints fixed at construction; nothing checks that
 * they form a real date.
 */
package com.selvotec.android.biz.redpacket.entity;

public class SavePacketInfo {
    private int lastReadYear;
    private int lastReadMonth;
    private int lastReadDay;

    public SavePacketInfo(int lastReadYear, int lastReadMonth, int lastReadDay) {
        this.lastReadYear = lastReadYear;
        this.lastReadMonth = lastReadMonth;
        this.lastReadDay = lastReadDay;
    }

    public int getLastReadYear() {
        return lastReadYear;
    }

    public int getLastReadMonth() {
        return lastReadMonth;
    }

    public int getLastReadDay() {
        return lastReadDay;
    }
}
