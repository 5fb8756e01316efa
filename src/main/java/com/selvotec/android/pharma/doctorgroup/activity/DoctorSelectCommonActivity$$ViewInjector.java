/*
 * Binds three views of DoctorSelectCommonActivity to its fields by resource id and clears those
 * fields again. The activity calls inject from its init method; reset undoes the binding by
 * nulling each field.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorSelectCommonActivity$$ViewInjector {
	/**
	 * Looks up each view by id in source and casts it to the field's declared type. The string
	 * passed with each lookup names the field in the failure message when the view is absent.
	 */
	public static void inject(ButterKnife.Finder finder, final DoctorSelectCommonActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.pre_btn_doctor_select_all, "field 'pre_btn_doctor_select_all'");
		target.pre_btn_doctor_select_all = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.pre_btn_doctor_select_confirm, "field 'btnConfirm'");
		target.btnConfirm = (Button) view;
		view = finder.findRequiredView(source, R.id.doctor_select_all, "field 'selectAll'");
		target.selectAll = (ImageView) view;
	}

	/**
	 * Nulls the same three fields, so the target stops holding references to the views.
	 */
	public static void reset(DoctorSelectCommonActivity target) {
		target.pre_btn_doctor_select_all = null;
		target.btnConfirm = null;
		target.selectAll = null;
	}
}
