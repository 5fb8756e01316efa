/*
 * Serializable set of start time, end time and end-time type that describes one stop period in the
 * form sent to the server. All three are plain strings, and nothing here checks their format.
 */
package com.selvotec.android.doctor.activity.clinic.clinicentity;

import java.io.Serializable;

/**
 * 停诊时间段（发布停诊时以 JSON 数组提交给服务器）：开始时间、结束时间及结束时间的类型
 */
public class SendClinicDate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startTime;
	private String endTime;
	private String endTimeType;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTimeType() {
		return endTimeType;
	}

	public void setEndTimeType(String endTimeType) {
		this.endTimeType = endTimeType;
	}
}
