/*
 * Binds the pager screen's send button and bottom bar. inject looks up both required views by ID
 * and casts them into the target's fields, and reset sets the same two fields back to null.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NewClinicViewPagerActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final NewClinicViewPagerActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.clinic_button, "field 'mClinicButton'");
		target.mClinicButton = (TextView) view;
		view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
		target.mBottomView = (RelativeLayout) view;
	}

	public static void reset(NewClinicViewPagerActivity target)
	{
		target.mClinicButton = null;
		target.mBottomView = null;
	}
}
