/*
 * Binds the four text views of a patient list row to PatientInfoItem fields by view id, and clears
 * them again. inject must run before the fields are read, and reset sets each of the four back to
 * null.
 */
package com.selvotec.android.posttreatment.flyknife.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientInfoItem$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final PatientInfoItem target, Object source) {
		View view;
		// findRequiredView looks the view up in source by id. The quoted label names the target
		// field when the required view cannot be found.
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tv_base_info, "field 'tv_base_info'");
		target.tv_base_info = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tv_des_value, "field 'tv_des_value'");
		target.tv_des_value = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tv_time_value, "field 'tv_time_value'");
		target.tv_time_value = (android.widget.TextView) view;
	}

	public static void reset(PatientInfoItem target) {
		target.tvName = null;
		target.tv_base_info = null;
		target.tv_des_value = null;
		target.tv_time_value = null;
	}
}
