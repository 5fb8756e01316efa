/*
 * Binds the two required views of FieldClinicalReceptionFragment through a ButterKnife Finder and
 * clears them again. inject looks up each id in source and casts the result to the field's type.
 * reset nulls both fields so the fragment stops holding those views.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;

public class FieldClinicalReceptionFragment$$ViewInjector
{
	public static void inject(final ButterKnife.Finder finder, final FieldClinicalReceptionFragment target, Object source)
	{
		View view;
		// The quoted field name is the description ButterKnife reports if this id is not found in
		// source.
		view = finder.findRequiredView(source, R.id.flyknife_field_clinical_reception_listview, "field 'field_clinical_reception_pulltorefreshlistview'");
		target.field_clinical_reception_pulltorefreshlistview = (PullToRefreshListView) view;
		view = finder.findRequiredView(source, R.id.field_clinical_reception_patient_title_top, "field 'patientsTitleViewTop'");
		target.patientsTitleViewTop = (TextView) view;
	}

	public static void reset(FieldClinicalReceptionFragment target)
	{
		target.field_clinical_reception_pulltorefreshlistview = null;
		target.patientsTitleViewTop = null;
	}
}
