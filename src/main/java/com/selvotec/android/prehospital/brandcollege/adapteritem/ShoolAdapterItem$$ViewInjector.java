/*
 * Binds the six view fields of ShoolAdapterItem to views in its inflated item layout, and clears
 * them again. inject looks up each id through the ButterKnife finder, casts the view to the
 * field's widget type and stores it. reset sets the same fields back to null. The quoted field
 * names go into the error ButterKnife raises when a required view is missing.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ShoolAdapterItem$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.ShoolAdapterItem target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tz_item_shool_icon, "field 'shool_icon'");
		// The cast expects the layout to declare this id as a RoundImageView; any other widget
		// type fails here with a ClassCastException.
		target.shool_icon = (com.selvotec.android.doctor.activity.telorder.util.RoundImageView) view;
		view = finder.findRequiredView(source, R.id.tz_item_shool_name_tv, "field 'shool_name'");
		target.shool_name = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_item_founder_name, "field 'founder_name'");
		target.founder_name = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_student_course_tv, "field 'student_course_tv'");
		target.student_course_tv = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_is_un_lear_tv, "field 'un_lear_tv'");
		target.un_lear_tv = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_is_un_lear_layout, "field 'un_lear_layout'");
		target.un_lear_layout = (android.widget.LinearLayout) view;
	}

	public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.ShoolAdapterItem target)
	{
		target.shool_icon = null;
		target.shool_name = null;
		target.founder_name = null;
		target.student_course_tv = null;
		target.un_lear_tv = null;
		target.un_lear_layout = null;
	}
}
