/*
 * Fills the mTvContent field of a PullDownPopAdapterItem from the view tv_pop_content in the given
 * source, and reset clears it again.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PullDownPopAdapterItem$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final PullDownPopAdapterItem target, Object source)
	{
		View view;
		// findRequiredView fails with the given field label if the view is missing.
		view = finder.findRequiredView(source, R.id.tv_pop_content, "field 'mTvContent'");
		target.mTvContent = (TextView) view;
	}

	public static void reset(PullDownPopAdapterItem target)
	{
		target.mTvContent = null;
	}
}
