/*
 * Plain holder for a regroup's id, name and patient count, with a toString that lists all three
 * fields.
 */
package com.selvotec.android.doctor.async.patientgroup;

public class GroupEntity {

	public int regroupId;

	public String regroupName;

	public int patientCnt;

	@Override
	public String toString() {
		return "APIGroupEntity{" +
			"regroupId=" + regroupId +
			", regroupName='" + regroupName + '\'' +
			", patientCnt=" + patientCnt +
			'}';
	}
}
