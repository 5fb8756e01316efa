/*
 * Binds PrescribeDiagnoseFragment's view fields to the views found by id in a source object, and
 * gives three clickable views listeners that all forward to the fragment's one onClick handler;
 * reset later nulls the bound fields again.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PrescribeDiagnoseFragment$$ViewInjector
{
	/**
	 * Each lookup uses findRequiredView, which fails with an error if the id is absent from the
	 * source. The quoted description names the field and/or method, so that error points at the
	 * binding that failed.
	 */
	public static void inject(ButterKnife.Finder finder, final PrescribeDiagnoseFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.et_first_diagnose, "field 'etDiagnoseOne'");
		target.etDiagnoseOne = (EditText) view;
		view = finder.findRequiredView(source, R.id.et_two_diagnose, "field 'etDiagnoseTwo'");
		target.etDiagnoseTwo = (EditText) view;
		view = finder.findRequiredView(source, R.id.et_three_diagnose, "field 'etDiagnoseThree'");
		target.etDiagnoseThree = (EditText) view;
		view = finder.findRequiredView(source, R.id.et_four_diagnose, "field 'etDiagnoseFour'");
		target.etDiagnoseFour = (EditText) view;
		view = finder.findRequiredView(source, R.id.et_five_diagnose, "field 'etDiagnoseFive'");
		target.etDiagnoseFive = (EditText) view;
		view = finder.findRequiredView(source, R.id.btn_diagnose, "field 'btnDiagnose' and method 'onClick'");
		target.btnDiagnose = (TextView) view;
		// DebouncingOnClickListener drops a second click that arrives before the first has been
		// handled, so a quick double tap on the next button reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_add_diagnose, "field 'tvAddDiagonse' and method 'onClick'");
		target.tvAddDiagonse = (TextView) view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_prescribe_diagnose_name, "field 'tvPrescribeDiagnoseName'");
		target.tvPrescribeDiagnoseName = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_three, "field 'llThree'");
		target.llThree = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.ll_four, "field 'llFour'");
		target.llFour = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.ll_five, "field 'llFive'");
		target.llFive = (LinearLayout) view;
		// This view is looked up only to attach a listener and has no field, so reset does not
		// touch it.
		view = finder.findRequiredView(source, R.id.rl_content_view, "method 'onClick'");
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
	 * Clears only the field references and leaves the listeners set in inject on the views. After
	 * this, the fragment must not touch these fields until inject runs again.
	 */
	public static void reset(PrescribeDiagnoseFragment target)
	{
		target.etDiagnoseOne = null;
		target.etDiagnoseTwo = null;
		target.etDiagnoseThree = null;
		target.etDiagnoseFour = null;
		target.etDiagnoseFive = null;
		target.btnDiagnose = null;
		target.tvAddDiagonse = null;
		target.tvPrescribeDiagnoseName = null;
		target.llThree = null;
		target.llFour = null;
		target.llFive = null;
	}
}
