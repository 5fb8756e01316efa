/*
 * Works out the Monday-to-Sunday week around a given time and formats labels for it. getThisWeek
 * hands out one cached instance for the current time and rebuilds it once the stored time is more
 * than an hour away from now. offset creates new instances shifted by whole weeks. init stores the
 * first and last days, which getWeekInfo and getDayInfo format and from which getDays builds all
 * seven dates.
 */
package com.selvotec.android.prehospital.drgroupnew.schedule;

import java.util.Calendar;

/**
 * 一周周日、周一......
 */
public class WeekEntity {
    private static WeekEntity mThisWeek = null;

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    private long mCurrentTime = 0;

    private DayEntity mFirstDay = null;
    private DayEntity mLastDay = null;

    public static WeekEntity getThisWeek(){
        long currentTime = System.currentTimeMillis();
        // Builds a new week when none is cached or when the cached time differs from now by more
        // than one hour in either direction.
        if (mThisWeek == null || Math.abs(currentTime - mThisWeek.mCurrentTime) > 60*60*1000L) {
            mThisWeek = new WeekEntity();
        }
        return mThisWeek;
    }

    private WeekEntity() {
        init(System.currentTimeMillis());
    }

    private WeekEntity(long time) {
        init(time);
    }

    private void init(long time) {
        this.mCurrentTime = time;
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTimeInMillis(time);
        // Calendar numbers Sunday 1 through Saturday 7, so (d + 5) % 7 gives the days since
        // Monday: Monday (2) gives 0 and Sunday (1) gives 6.
        int days = (cal.get(Calendar.DAY_OF_WEEK) + 7 - 2) % 7;
        cal.setTimeInMillis(time - ONE_DAY * days);
        mFirstDay = new DayEntity();
        mFirstDay.day = cal.get(Calendar.DAY_OF_MONTH);
        mFirstDay.month = cal.get(Calendar.MONTH) + 1;
        mFirstDay.year = cal.get(Calendar.YEAR);

        // Sunday lies 6 - days whole days after the given time.
        cal.setTimeInMillis(time + ONE_DAY * (6 - days));
        mLastDay = new DayEntity();
        mLastDay.day = cal.get(Calendar.DAY_OF_MONTH);
        mLastDay.month = cal.get(Calendar.MONTH) + 1;
        mLastDay.year = cal.get(Calendar.YEAR);
    }

    /**
     * 获取某周的第一天和最后一天
     * */
    public String getWeekInfo() {
        // Gives "3月" when both ends fall in March and "3-4月" when the week spans March and April.
        return (mFirstDay.month == mLastDay.month ? (mFirstDay.month + "月") : (mFirstDay.month + "-" + mLastDay.month + "月"
        ));
    }

    //本周第一天和最后一天的日期
    public String getDayInfo() {
        // Zero-pads both ends, so the 30th and the 5th become "30-05".
        StringBuilder sb = new StringBuilder();
        if (mFirstDay.day < 10) {
            sb.append(0);
        }
        sb.append(mFirstDay.day);
        sb.append("-");
        if (mLastDay.day < 10) {
            sb.append(0);
        }
        sb.append(mLastDay.day);
        return sb.toString();
    }

    public WeekEntity offset(int weekCount) {
        // A negative weekCount moves backward; the shift is a fixed count of milliseconds.
        return new WeekEntity(mCurrentTime + weekCount * ONE_WEEK);
    }

    /**
     * 一周七天
     * */
    public DayEntity[] getDays() {
        DayEntity[] days = new DayEntity[7];
        Calendar instance = Calendar.getInstance();
        // Starts from Monday at 00:00:00, converting the stored 1-based month back to Calendar's
        // 0-based month.
        instance.set(mFirstDay.year, mFirstDay.month - 1, mFirstDay.day, 0, 0, 0);
        long time = instance.getTimeInMillis();
        for (int i = 0; i < days.length; i++) {
            // Each entry is i whole days after Monday, so days[0] is Monday and days[6] is Sunday.
            instance.setTimeInMillis(time + i * ONE_DAY);
            DayEntity dayEntity = new DayEntity();
            dayEntity.day = instance.get(Calendar.DAY_OF_MONTH);
            dayEntity.month = instance.get(Calendar.MONTH) + 1;
            dayEntity.year = instance.get(Calendar.YEAR);
            days[i] = dayEntity;
        }
        return days;
    }

    /**
     * 一天
     * */
    public class DayEntity {
        public int day;
        public int month;
        public int year;
    }
}
