/*
 * Serializable value object for one clinic stop or temporary clinic period. It holds each end of
 * the period in several forms at once: a raw time string, display text, year, month, day and
 * weekday strings, and milliseconds. No setter keeps these forms in step, so whoever changes one
 * must also update the others. endTimeType takes one of the two constants, and endSelection
 * remembers the time-slot row picked last.
 */
package com.selvotec.android.doctor.activity.clinic.clinicentity;

import java.io.Serializable;

/**
 * 停诊/临时出诊的一段时间：开始与结束的日期（年、月、日、星期、毫秒及显示文字），
 * 结束时间的类型（按日期或按时段），以及时段选择框上次选中的序号（-1 为未选）
 */
public class ClinicDate implements Serializable {

	/**
	 * A fixed id lets stored or passed instances deserialize as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 结束时间为一个日期 */
	public static final String END_TIME_TYPE_DATE = "date";
	/** 结束时间为当天的一个时段 */
	public static final String END_TIME_TYPE_TIME = "time";

	/**
	 * Start value as stored, alongside showStarTime, which holds the text for display.
	 */
	private String starTime;
	private String showStarTime;
	private String startYear;
	private String startMonth;
	private String startDay;
	private String startWeek;
	/**
	 * Start instant in epoch milliseconds, used for comparison with endTimeInMillis.
	 */
	private long startTimeInMillis;
	private String endTime;
	private String showEndTime;
	private String endYear;
	private String endMonth;
	private String endDay;
	private String endWeek;
	private long endTimeInMillis;
	/**
	 * Expected to be END_TIME_TYPE_DATE or END_TIME_TYPE_TIME; null until it is set.
	 */
	private String endTimeType;
	/**
	 * Starts at -1, which means no time-slot option has been chosen yet.
	 */
	private int endSelection = -1;

	public String getStarTime() {
		return starTime;
	}

	public void setStarTime(String starTime) {
		this.starTime = starTime;
	}

	public String getShowStarTime() {
		return showStarTime;
	}

	public void setShowStarTime(String showStarTime) {
		this.showStarTime = showStarTime;
	}

	public String getStartYear() {
		return startYear;
	}

	public void setStartYear(String startYear) {
		this.startYear = startYear;
	}

	public String getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public String getStartWeek() {
		return startWeek;
	}

	public void setStartWeek(String startWeek) {
		this.startWeek = startWeek;
	}

	public long getStartTimeInMillis() {
		return startTimeInMillis;
	}

	public void setStartTimeInMillis(long startTimeInMillis) {
		this.startTimeInMillis = startTimeInMillis;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShowEndTime() {
		return showEndTime;
	}

	public void setShowEndTime(String showEndTime) {
		this.showEndTime = showEndTime;
	}

	public String getEndYear() {
		return endYear;
	}

	public void setEndYear(String endYear) {
		this.endYear = endYear;
	}

	public String getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}

	public String getEndDay() {
		return endDay;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public String getEndWeek() {
		return endWeek;
	}

	public void setEndWeek(String endWeek) {
		this.endWeek = endWeek;
	}

	public long getEndTimeInMillis() {
		return endTimeInMillis;
	}

	public void setEndTimeInMillis(long endTimeInMillis) {
		this.endTimeInMillis = endTimeInMillis;
	}

	public String getEndTimeType() {
		return endTimeType;
	}

	public void setEndTimeType(String endTimeType) {
		this.endTimeType = endTimeType;
	}

	public int getEndSelection() {
		return endSelection;
	}

	public void setEndSelection(int endSelection) {
		this.endSelection = endSelection;
	}

}
