/*
 * Holds one calendar day as three public int fields and converts it to text, to a java.util.Date
 * or to a Parcel. equals and hashCode both use only year, month and day, so a day keeps its
 * identity after parcelling and can be used as a HashMap or HashSet key. No field is
 * range-checked, so a value such as month 13 passes through every method unchanged.
 */
package com.selvotec.android.posttreatment.table;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One calendar day picked in DateChooserActivity. month is 1-based (March is 3). Two entities are
 * equal when they name the same day, so lists of picked days can be searched with contains/remove.
 * toString gives "year-month-day" without zero padding (e.g. "2024-3-5"), the form the task pages
 * compare with today's date and send to the server.
 */
public class DateEntity implements Parcelable {

    public int year;
    public int month;
    public int day;

    public DateEntity() {
    }

    public DateEntity(int year, int month, int day) {
        set(year, month, day);
    }

    public void set(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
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

    /** The day as "yyyy-MM-dd", zero padded (e.g. "2024-03-05"). */
    public String toSimpleDate() {
        // A fixed locale keeps the digits the same whatever the phone's language. %04d and %02d
        // pad with zeros, so year 2024, month 3, day 5 gives "2024-03-05".
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    /** The same day as "yyyy-MM-dd", the form the further-visit times are sent in. */
    public String toDateFormat() {
        return toSimpleDate();
    }

    /** The start (00:00) of the day in the phone's time zone. */
    public Date toDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond that getInstance took from the
        // current time. The month argument is month - 1 because Calendar months start at 0.
        // Calendar is lenient by default, so 2024-2-30 rolls over to March 1.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateEntity)) {
            return false;
        }
        DateEntity other = (DateEntity) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Equal days always give equal hashes, as equals requires. For 2024-3-5: (24288 + 3) * 31
        // + 5 = 753026.
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    public static final Creator<DateEntity> CREATOR = new Creator<DateEntity>() {
        @Override
        public DateEntity createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads return the values in the
            // order writeToParcel wrote them: year, month, day.
            return new DateEntity(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public DateEntity[] newArray(int size) {
            return new DateEntity[size];
        }
    };
}
