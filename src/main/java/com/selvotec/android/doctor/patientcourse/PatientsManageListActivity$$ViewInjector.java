/*
 * Binds views of PatientsManageListActivity's layout into its public fields and sends clicks on
 * the clear icon and five other views to its onClick, using Butter Knife's Finder. inject must run
 * once the layout is in place, because every lookup is required and raises an error when the id is
 * absent. reset nulls the eight view fields but leaves the click listeners attached. Each listener
 * is a DebouncingOnClickListener, so rapid repeated taps do not each reach onClick.
 */
package com.selvotec.android.doctor.patientcourse;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientsManageListActivity$$ViewInjector
{
	/**
	 * source is the object the finder searches for each id. The quoted description strings only
	 * label a lookup in the error raised when a required view is missing.
	 */
	public static void inject(ButterKnife.Finder finder,
			final PatientsManageListActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.et_search_home,
				"field 'mEt_search'");
		target.mEt_search = (EditText) view;
		// The clear icon is both a field and a click target, so one lookup serves both the
		// assignment and the listener.
		view = finder.findRequiredView(source, R.id.iv_search_home_clear,
				"field 'mIv_search_home_clear' and method 'onClick'");
		target.mIv_search_home_clear = (ImageView) view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		// Casts and stores the lookup directly instead of going through view, which has the same
		// effect.
		target.mTv_mycase_lib_num = (TextView) finder.findRequiredView(source,
				R.id.tv_mycase_lib_num, "field 'mTv_mycase_lib_num'");
		view = finder.findRequiredView(source, R.id.tv_all_group_num,
				"field 'mTv_all_group_num'");
		target.mTv_all_group_num = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_check_in_num,
				"field 'mTv_check_in_num'");
		target.mTv_check_in_num = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_important_attention_num,
				"field 'mTv_important_attantion_num'");
		target.mTv_important_attantion_num = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_no_patient,
				"field 'mLl_no_patients'");
		target.mLl_no_patients = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.ll_have_patient,
				"field 'mLl_have_patient'");
		target.mLl_have_patient = (LinearLayout) view;
		// The five views bound from here on have no field. They are looked up only to attach a
		// listener that calls the shared onClick, which tells them apart by view id.
		view = finder.findRequiredView(source, R.id.rl_mycase_lib,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_important_attention,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_all_group,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder
				.findRequiredView(source, R.id.rl_check_in, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_create_case,
				"method 'onClick'");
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
	 * Only the view fields are cleared. Listeners set in inject stay on their views.
	 */
	public static void reset(PatientsManageListActivity target)
	{
		target.mEt_search = null;
		target.mIv_search_home_clear = null;
		target.mTv_mycase_lib_num = null;
		target.mTv_all_group_num = null;
		target.mTv_check_in_num = null;
		target.mTv_important_attantion_num = null;
		target.mLl_no_patients = null;
		target.mLl_have_patient = null;
	}
}
