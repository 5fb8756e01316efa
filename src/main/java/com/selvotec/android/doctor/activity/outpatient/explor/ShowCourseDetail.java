/*
 * Holds two string fields, a course category and a remark, both starting as empty strings.
 */
package com.selvotec.android.doctor.activity.outpatient.explor;

public class ShowCourseDetail {
	String CourseCategary ="";

	String CourseRmark ="";
}
