/*
 * Binds the search-condition fragment's view fields to views found in a source, and routes the
 * search button's clicks to the fragment's onClick. reset nulls the same fields, so inject must
 * run again before the fields are used.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class InputSearchConditionFragment$$ViewInjector
{

	/**
	 * Each lookup goes through ButterKnife's findRequiredView, which throws if the id is absent;
	 * the string names the field or method in that error.
	 */
	public static void inject(ButterKnife.Finder finder, final InputSearchConditionFragment target, Object source)
	{


		target.mSpSource = (Spinner) finder.findRequiredView(source, R.id.sp_input_source, "field 'mSpSource'");


		target.mSpProvince = (Spinner) finder.findRequiredView(source, R.id.sp_input_province, "field 'mSpProvince'");


		target.mSpCity = (Spinner) finder.findRequiredView(source, R.id.sp_input_city, "field 'mSpCity'");


		target.mRgSex = (RadioGroup) finder.findRequiredView(source, R.id.rg_input_sex, "field 'mRgSex'");


		target.mSpGroup = (Spinner) finder.findRequiredView(source, R.id.sp_input_group, "field 'mSpGroup'");


		target.mInputGroup = (TextView) finder.findRequiredView(source, R.id.tv_input_group, "field 'mInputGroup'");


		target.mRlInputGroup = (RelativeLayout) finder.findRequiredView(source, R.id.rl_input_group, "field 'mRlInputGroup'");

		// The button's view is not stored in a field. Its listener is a ButterKnife
		// DebouncingOnClickListener, which drops repeated clicks that come before the next frame.
		View view = finder.findRequiredView(source, R.id.btn_input_search, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{

			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the seven view fields are cleared; the click listener set in inject stays on the
	 * button.
	 */
	public static void reset(InputSearchConditionFragment target)
	{
		target.mSpSource = null;
		target.mSpProvince = null;
		target.mSpCity = null;
		target.mRgSex = null;
		target.mSpGroup = null;
		target.mInputGroup = null;
		target.mRlInputGroup = null;
	}
}
