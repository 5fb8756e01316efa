/*
 * Response for a phone call prompt. Its content holds an alert title, the doctor's name, space id,
 * avatar and phone number, and the patient's avatar, id and name.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class GetPhoneCallEntity extends ResponseEntity {

	public Content content;

	public static class Content {
		public String alertTitle;
		public DoctorInfo doctorInfo;
		public PatientInfo patientInfo;
	}

	public static class DoctorInfo {
		public String doctorName;
		public String spaceId;
		public String doctorHeadIcon;
		public String phoneNumber;
	}

	public static class PatientInfo {
		public String patientHeadIcon;
		public String patientId;
		public String patientName;
	}

}
