/*
 * One popup menu row: its label and the tag reported when tapped.
 */
package com.selvotec.android.doctor.patientdetail;

public class PatientDetailPopupWindowEntity {
	public String name;
	public int tag;
}
