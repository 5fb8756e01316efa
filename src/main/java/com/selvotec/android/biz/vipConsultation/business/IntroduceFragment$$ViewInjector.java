/*
 * Binds IntroduceFragment's views. inject looks up the intro image, the three tip labels and the
 * apply button by id and stores each one in its field. The apply button also gets a click listener
 * that calls the fragment's onClick. reset sets all five fields back to null.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class IntroduceFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final IntroduceFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.image_introduce, "field 'image_introduce'");
		target.image_introduce = (ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tv_tip1'");
		target.tv_tip1 = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_tip2, "field 'tv_tip2'");
		target.tv_tip2 = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_tip3, "field 'tv_tip3'");
		target.tv_tip3 = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'onClick'");
		target.tv_apply = (TextView) view;
		// The debouncing listener ignores further taps until the current one has been handled.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(android.view.View p0)
			{
				target.onClick(p0);
			}
		});
	}

	public static void reset(IntroduceFragment target)
	{
		target.image_introduce = null;
		target.tv_tip1 = null;
		target.tv_tip2 = null;
		target.tv_tip3 = null;
		target.tv_apply = null;
	}
}
