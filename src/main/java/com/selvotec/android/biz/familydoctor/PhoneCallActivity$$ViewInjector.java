/*
 * Binds the title text and settings icon of PhoneCallActivity and sends clicks on the back view to
 * backClick. The back view is not kept in a field, so reset clears only the two bound fields.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PhoneCallActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder,
			final PhoneCallActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_settings, "field 'ivSettings'");
		target.ivSettings = (ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_back, "method 'backClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(
					View p0)
			{
				target.backClick();
			}
		});
	}

	public static void reset(PhoneCallActivity target)
	{
		target.tvTitle = null;
		target.ivSettings = null;
	}
}
