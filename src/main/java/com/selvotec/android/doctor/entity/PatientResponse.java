/*
 * Plain holder for one response item whose type, name, catagoryId and count are all strings;
 * toString prints each field.
 */
package com.selvotec.android.doctor.entity;

public class PatientResponse {
	public String type;
	public String name;
	public String catagoryId;
	public String count;

	@Override
	public String toString() {
		return "PatientResponse{" + "type='" + type + '\'' + ", name='" + name
				+ '\'' + ", catagoryId='" + catagoryId + '\'' + ", count='"
				+ count + '\'' + '}';
	}
}
