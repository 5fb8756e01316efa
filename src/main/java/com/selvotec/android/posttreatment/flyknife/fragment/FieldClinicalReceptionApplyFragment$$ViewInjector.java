/*
 * Binds tvOpen of FieldClinicalReceptionApplyFragment to the R.id.tv_apply_open view in inject,
 * throwing if that id is missing, and sets it back to null in reset.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FieldClinicalReceptionApplyFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder,
			final FieldClinicalReceptionApplyFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_apply_open,
				"field 'tvOpen'");
		target.tvOpen = (TextView) view;
	}

	public static void reset(FieldClinicalReceptionApplyFragment target)
	{
		target.tvOpen = null;
	}

}
