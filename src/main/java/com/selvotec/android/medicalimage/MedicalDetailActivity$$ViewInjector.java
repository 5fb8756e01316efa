/*
 * Binds MedicalDetailActivity's eight view fields to views found by id in the source object, and
 * connects three of those views to the activity's click methods. The reset method clears the same
 * fields.
 */
package com.selvotec.android.medicalimage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class MedicalDetailActivity$$ViewInjector
{
	/**
	 * Each view is looked up with findRequiredView. Its description string names the field, and
	 * any method, that the view serves. Every view is then cast to the field's type, so a layout
	 * that puts a different widget type under one of these ids fails at the cast.
	 */
	public static void inject(ButterKnife.Finder finder, final MedicalDetailActivity target, Object source)
	{
		// One local is reused for every lookup. Each listener captures target, not this variable,
		// so reassigning it does not affect the listeners.
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_enter_all, "field 'tvEnterAll' and method 'enterAllImage'");
		target.tvEnterAll = (TextView) view;
		// A DebouncingOnClickListener drops rapid repeat clicks and forwards each accepted click
		// to enterAllImage. The two arrows below are wired the same way.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(android.view.View p0)
			{
				target.enterAllImage();
			}
		});
		view = finder.findRequiredView(source, R.id.viewpager_pics, "field 'viewpagerPics'");
		target.viewpagerPics = (ViewPager) view;
		view = finder.findRequiredView(source, R.id.iv_arrow_left, "field 'ivArrowLeft' and method 'onLeftArrowClick'");
		target.ivArrowLeft = (ImageView) view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(android.view.View p0)
			{
				target.onLeftArrowClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'ivArrowRight' and method 'onRightArrowClick'");
		target.ivArrowRight = (ImageView) view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(android.view.View p0)
			{
				target.onRightArrowClick();
			}
		});
		view = finder.findRequiredView(source, R.id.rl_pics, "field 'rlPics'");
		target.rlPics = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.tv_page_tip, "field 'tvPageTip'");
		target.tvPageTip = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_rights_tip, "field 'tvRightsTip'");
		target.tvRightsTip = (TextView) view;
	}
	
	/**
	 * Nulls exactly the eight fields that inject assigns. The click listeners set on the views are
	 * not removed and still refer to target.
	 */
	public static void reset(MedicalDetailActivity target)
	{
		target.tvTitle = null;
		target.tvEnterAll = null;
		target.viewpagerPics = null;
		target.ivArrowLeft = null;
		target.ivArrowRight = null;
		target.rlPics = null;
		target.tvPageTip = null;
		target.tvRightsTip = null;
	}
}
