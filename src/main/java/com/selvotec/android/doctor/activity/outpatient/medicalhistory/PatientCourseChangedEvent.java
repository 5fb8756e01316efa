/*
 * Holds no data; the type alone signals a course change.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

/**
 * Description: 当病程发生变化的时候，发送消息通知
 *
 */

public class PatientCourseChangedEvent {

	public PatientCourseChangedEvent() {
	}

}
