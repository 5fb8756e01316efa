/*
 * Declares a screen on AbsDoctorActivity that implements DatePickerDialog.OnDateSetListener, so a
 * date picker can report a chosen year, month and day to it.
 */
package com.selvotec.android.doctor.patientcourse;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.selvotec.android.doctor.app.AbsDoctorActivity;

/**
 * 复诊Activity
 */
public class RediagnoseActivity extends AbsDoctorActivity implements
		DatePickerDialog.OnDateSetListener {

	@Override
	protected int getLayoutID() {
		return 0;
	}

	@Override
	protected void init() {

	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

	}
}
