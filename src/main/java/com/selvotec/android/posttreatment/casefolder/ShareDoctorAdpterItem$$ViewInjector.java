/*
 * Binds the five views of a shared-doctor row into ShareDoctorAdpterItem's fields for
 * ButterKnife.inject(target, view). reset sets them back to null, so the item no longer holds the
 * row's views. findRequiredView fails, quoting the field description, if an id is missing from the
 * row layout, so these ids must match both the @InjectView annotations and the layout.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ShareDoctorAdpterItem$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, ShareDoctorAdpterItem target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.im_share_doctor_image, "field 'doctorImage'");
		target.doctorImage = (ImageView) view;

		view = finder.findRequiredView(source, R.id.tv_share_doctor_name, "field 'doctorName'");
		target.doctorName = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_share_doctor_status, "field 'doctorStatus'");
		target.doctorStatus = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_share_doctor_hospitor, "field 'doctorHospital'");
		target.doctorHospital = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_share_doctor_shareperson, "field 'sharePerson'");
		target.sharePerson = (TextView) view;
	}

	public static void reset(ShareDoctorAdpterItem target)
	{
		target.doctorImage = null;
		target.doctorName = null;
		target.doctorStatus = null;
		target.doctorHospital = null;
		target.sharePerson = null;
	}
}
