/*
 * Binds NetCousltListFragment's tab strip and view pager fields to views found in source by id,
 * and sets both fields back to null on reset.
 */
package com.selvotec.android.biz.familydoctor;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.viewpager.PagerSlidingTabStrip;
import com.selvotec.android.doctor.R;

public class NetCousltListFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder,
			final NetCousltListFragment target, Object source)
	{
		View view;
		// The description string names the field when ButterKnife reports that the required id is
		// missing from source.
		view = finder.findRequiredView(source, R.id.tabstrip, "field 'mTabStrip'");
		target.mTabStrip = (PagerSlidingTabStrip) view;
		view = finder.findRequiredView(source, R.id.viewpager_sickness_detail, "field 'viewPager'");
		target.viewPager = (ViewPager) view;
	}

	public static void reset(NetCousltListFragment target)
	{
		target.mTabStrip = null;
		target.viewPager = null;
	}
}
