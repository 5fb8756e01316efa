package com.selvotec.android.prehospital.drgroupnew.utils;

import java.text.SimpleDateFormat;

/**
 * @Description : 日期时间格式转换工具类
 */
public class DateTimeFormat {

	public static final String DEFAULT_FORMAT = "yyyy年M月d日 H:mm";
	
	/**
	 * 将毫秒时间戳转换为指定格式
	 * @param millisecond 毫秒时间戳
	 * @param pattern 指定的格式
	 * @return 解析日期
	 */
	public static final String format(long millisecond, String pattern) {
		// Only the pattern-taking overload returns null for a null pattern.
		if(pattern == null) {
			return null;
		}
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// uses the default time zone and locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(millisecond);
	}
	
	/**
	 * 将毫秒时间戳转换为默认格式
	 * @param millisecod 毫秒时间戳
	 * @return	解析日期
	 */
	public static final String format(long millisecod) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_FORMAT);
		return dateFormat.format(millisecod);
	}
	
}
