/*
 * Binds IncreaseDiaPlaceFragment's views. inject looks up the location label and the place input
 * by id and stores them in the fragment's fields. It also sends clicks on the place-choice layout
 * and on the confirm button through a debouncing listener to the fragment's single onClick, which
 * tells them apart by view id. reset sets the two fields back to null so the fragment no longer
 * holds the views.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class IncreaseDiaPlaceFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final IncreaseDiaPlaceFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_show_place, "field 'tvLocation'");
		target.tvLocation = (TextView) view;
		view = finder.findRequiredView(source, R.id.ed_add_place, "field 'edPlace'");
		target.edPlace = (EditText) view;
		view = finder.findRequiredView(source, R.id.lay_place_choice, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(android.view.View p0)
			{
				target.onClick(p0);
			}
		});
	}

	public static void reset(IncreaseDiaPlaceFragment target)
	{
		target.tvLocation = null;
		target.edPlace = null;
	}
}
