/*
 * Binds the success tip text and the back-to-home button of OpenFamilyServiceSuccessActivity.
 * Clicks on the button are sent to the activity's onClick through a debouncing listener.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class OpenFamilyServiceSuccessActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder,
			final OpenFamilyServiceSuccessActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_success_tip, "field 'tvSuccessTip'");
		target.tvSuccessTip = (TextView) view;
		// This single lookup both fills tvBackToHomeBtn and receives the click listener, so the id
		// must exist in source.
		view = finder.findRequiredView(source, R.id.tv_back_to_home_btn, "field 'tvBackToHomeBtn' and method 'onClick'");
		target.tvBackToHomeBtn = (TextView) view;
		// DebouncingOnClickListener ignores a click that follows another too closely, so a quick
		// double tap calls onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(
					View p0)
			{
				target.onClick();
			}
		});
	}

	public static void reset(OpenFamilyServiceSuccessActivity target)
	{
		target.tvSuccessTip = null;
		target.tvBackToHomeBtn = null;
	}
}
