/*
 * Binds the tab strip and view pager of HospitalPatientListFragment through a ButterKnife Finder,
 * casting each required view to its field type. reset nulls both fields again once the fragment's
 * view is destroyed.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.viewpager.PagerSlidingTabStrip;
import com.selvotec.android.doctor.R;

public class HospitalPatientListFragment$$ViewInjector
{
	public static void inject(final ButterKnife.Finder finder, final HospitalPatientListFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tabstrip, "field 'mTabStrip'");
		target.mTabStrip = (PagerSlidingTabStrip) view;
		view = finder.findRequiredView(source, R.id.viewpager_sickness_detail, "field 'viewPager'");
		target.viewPager = (ViewPager) view;
	}

	public static void reset(HospitalPatientListFragment target)
	{
		target.mTabStrip = null;
		target.viewPager = null;
	}
}
