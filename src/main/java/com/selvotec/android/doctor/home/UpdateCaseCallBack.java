/*
 * Event carrying a patient and an update status code. Both setters return this so they can be
 * chained, and getData exposes only the status, not the patient.
 */
package com.selvotec.android.doctor.home;

import com.selvotec.android.base.event.IBaseEvent;

import selvotec.sqlite.doctor.Patient;

public class UpdateCaseCallBack implements IBaseEvent {

	Patient mCreatePatient;
	int upudateSuccess;
	public static final int UPDATE_CASE_SUCCESS = 0xFF02;

	public UpdateCaseCallBack isSuccess(int SynSuccess) {
		this.upudateSuccess = SynSuccess;
		return this;
	}

	public UpdateCaseCallBack setPatient(Patient patient) {
		this.mCreatePatient = patient;
		return this;
	}

	public Patient getPatient() {
		return mCreatePatient;
	}

	@Override
	public Object getData() {
		return upudateSuccess;
	}

}
