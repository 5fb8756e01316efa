/*
 * Turns a millisecond timestamp into display text relative to now. getShowTimeUtil compares
 * Calendar fields with the current time and picks an empty string, a minute count or a date.
 * getNomoFormat always gives a yyyy.MM.dd date. Both use the device's default time zone.
 */
package com.selvotec.android.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ShowTimeUtils {

	final static  Long SECOND  = 1000L;//一秒的毫秒数
	final static  Long MINUTE  = SECOND*60;//一分钟的毫秒数
	final static  Long ONE_HOURS  = MINUTE*60;//一小时的毫秒数
	final static  int EQUAL  = 0;//一天相减出来应该是0
	final static  int SPACE_ONT_DAY  = 1 ;//一天相减出来应该是1
	/**
	 * 获取指定的时间格式化
	 */
	public static String getShowTimeUtil(long timeLong) {
		String showTime = "";
		// Any exception raised here is swallowed, and whatever showTime holds at that point is
		// returned.
		try {
			// 指定的时间，此处用毫秒表示
			Long compareTimeLong = timeLong;
			// 实例化一个Calendar
			Calendar compareCalendar = Calendar.getInstance(Locale.CHINA);
			// 通过毫秒数，给实例化的Calendar赋予时间
			compareCalendar.setTimeInMillis(compareTimeLong);

			Calendar nowCalendar = Calendar.getInstance(Locale.CHINA);
			// 获取当前时间，此处用毫秒表示
			nowCalendar.setTimeInMillis(System.currentTimeMillis());

			int compare_year = compareCalendar.get(Calendar.YEAR);
			int compare_day_of_moth = compareCalendar
					.get(Calendar.DAY_OF_MONTH);
			int compare_month = compareCalendar.get(Calendar.MONTH);

			Long nowTimeLong = nowCalendar.getTimeInMillis();
			// Elapsed milliseconds. A negative value means the timestamp lies in the future.
			Long cTime = nowTimeLong - compareTimeLong;

			// Future timestamps are shown as a yyyy.MM.dd date, and so is any timestamp from a
			// different year or month (the last else).
			if (cTime < 0) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy.MM.dd", Locale.CHINA);
				showTime = simpleDateFormat.format(compareCalendar.getTime());
			} else if (nowCalendar.get(Calendar.YEAR) - compare_year == EQUAL
					   && nowCalendar.get(Calendar.MONTH) - compare_month == EQUAL
					) {
				// Integer division truncates. 59999 ms gives 59 and an empty result; 60000 ms
				// gives 60 and falls through to the minute check.
				if (cTime / SECOND <= 59) {
					showTime = "";
				} else if (cTime / MINUTE <= 59) {
					// Whole minutes elapsed as a bare number. For example, 150000 ms gives 150 s,
					// then 2.
					showTime = (cTime / 1000) / 60 + "";
				} else {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.CHINA);
					String sDate = simpleDateFormat.format(compareCalendar.getTime());
					// Month and year already match here, so a day-of-month difference of 0 means
					// the same day and 1 means the previous day. Both cases use the formatter
					// built above.
					if (nowCalendar.get(Calendar.DAY_OF_MONTH) - compare_day_of_moth == EQUAL) {
						showTime = showTime + sDate;
					} else if (nowCalendar.get(Calendar.DAY_OF_MONTH) - compareCalendar.get(Calendar.DAY_OF_MONTH) == SPACE_ONT_DAY) {
						showTime = showTime + sDate;
					} else if (nowCalendar.get(Calendar.YEAR) - compare_year == EQUAL) {
						String format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(compareCalendar.getTime());
						showTime = format.toString();
					} else {
						simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
						sDate = simpleDateFormat.format(compareCalendar.getTime());
						showTime = sDate;
					}
				}
			} else {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
				showTime = simpleDateFormat.format(compareCalendar.getTime());
			}
		} catch (Exception e) {
		}
		return showTime;

	}

	/**
	 * 获取指定的时间格式化
	 */
	public static String getNomoFormat(long timeLong) {
		String showTime = "";
		Calendar compareCalendar = Calendar.getInstance(Locale.CHINA);
		// 通过毫秒数，给实例化的Calendar赋予时间
		compareCalendar.setTimeInMillis(timeLong);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
		showTime =simpleDateFormat.format(compareCalendar.getTime());
		return showTime;
	}
}
