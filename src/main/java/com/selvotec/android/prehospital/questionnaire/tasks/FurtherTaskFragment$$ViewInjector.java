/*
 * Binds FurtherTaskFragment's views through ButterKnife. inject looks up each required view by ID
 * in source and casts it into the matching fragment field. It then attaches debounced click
 * listeners that forward to the fragment's onClick for the time row and both task-type places.
 * reset sets the six view fields back to null.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FurtherTaskFragment$$ViewInjector
{
	public FurtherTaskFragment$$ViewInjector()
	{
	}

	public static void inject(ButterKnife.Finder finder, final FurtherTaskFragment target, Object source)
	{
		android.view.View view;
		// findRequiredView puts the description string into its error when the ID is missing, so
		// every listed view has to exist in the layout.
		view = finder.findRequiredView(source, R.id.pre_multi_task_time, "field \'mLlTime\' and method \'onClick\'");
		target.mLlTime = (android.widget.LinearLayout) view;
		// The debouncing listener drops repeated taps that come in quick succession before it
		// calls onClick.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			public void doClick(android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.pre_multi_task_checkitem, "field \'mLlCheckItem\'");
		target.mLlCheckItem = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.pre_multi_task_checkitem_content, "field \'mEtCheckItem\'");
		target.mEtCheckItem = (android.widget.EditText) view;
		view = finder.findRequiredView(source, R.id.pre_multi_task_image_consulation, "field \'mIvConsulation\'");
		target.mIvConsulation = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.pre_multi_task_image_check, "field \'mIvCheck\'");
		target.mIvCheck = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.pre_further_notification_time, "field \'mTvSelectTime\'");
		target.mTvSelectTime = (android.widget.TextView) view;
		// The two place views get only a listener and no field, so reset has nothing to clear for
		// them.
		view = finder.findRequiredView(source, R.id.pre_multi_task_place_consulation, "method \'onClick\'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			public void doClick(android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.pre_multi_task_place_check, "method \'onClick\'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			public void doClick(android.view.View p0)
			{
				target.onClick(p0);
			}
		});

	}

	public static void reset(FurtherTaskFragment target)
	{
		target.mLlTime = null;
		target.mLlCheckItem = null;
		target.mEtCheckItem = null;
		target.mIvConsulation = null;
		target.mIvCheck = null;
		target.mTvSelectTime = null;
	}
}
