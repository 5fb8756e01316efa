/*
 * Static helpers for the local patient-case screens: date formatting with two pattern constants,
 * plus a process-wide patient id and a data-changed flag.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import java.text.SimpleDateFormat;

public class LocalPatientCaseUtil {

	public static final String CHINESE_FORMAT = "yyyy.MM.dd HH:mm";
	public static final String YYYY_MM_DD_FORMAT = "yyyy.MM.dd";

	/**
	 * Values below 9999999999 are taken as seconds, so 1500000000 becomes 1500000000000 ms; larger
	 * values pass through as milliseconds. The result is formatted in the default time zone.
	 */
	public static String convertLong2String(long time, String format) {
		long curTime = 0;
		// 秒级时间戳转换为毫秒
		if (time < 9999999999L)
			curTime = 1000 * time;
		else
			curTime = time;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(Long.valueOf(curTime));
	}

	public static long patientId =-1;//患者id
	public static long getPatientId()
	{
		return patientId;
	}
	private static boolean isDataChagned;//数据是否发生变更

	private static boolean isEmpty(String str) {
		if (str == null || str.trim().length() == 0) {
			return true;
		}
		return false;
	}

	public static boolean getIsDataChanged() {
		return isDataChagned;
	}

	public static void setIsDataChanged(boolean isDataChagned) {
		synchronized (LocalPatientCaseUtil.class) {
			LocalPatientCaseUtil.isDataChagned = isDataChagned;
		}
	}
}
