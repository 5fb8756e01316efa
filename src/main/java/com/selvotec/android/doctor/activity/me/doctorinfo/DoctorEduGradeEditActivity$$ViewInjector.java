/*
 * Binds the edit activity's views by resource id and wires click handling, so it has to run before
 * the activity touches those fields. inject stores the grade field, grade row, preview image,
 * pick-picture label and submit button, and routes clicks on all of them except the preview image
 * to onViewClicked through debouncing listeners. reset clears the same five fields.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class DoctorEduGradeEditActivity$$ViewInjector
{
	/**
	 * Each view is looked up once in source and cast to its field's type. The description string
	 * names the field and method, so a missing id can be reported by them.
	 */
	public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.me.doctorinfo.DoctorEduGradeEditActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onViewClicked'");
		target.tvGrade = (EditText) view;
		view.setOnClickListener(
				new DebouncingOnClickListener()
				{
					@Override
					public void doClick(View p0)
					{
						target.onViewClicked(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
		target.llGrade = (LinearLayout) view;
		view.setOnClickListener(
				new DebouncingOnClickListener()
				{
					@Override
					public void doClick(View p0)
					{
						target.onViewClicked(p0);
					}
				});
		// The preview image is only bound, with no click listener, so tapping it never reaches
		// onViewClicked.
		target.ivGradeImage = (ImageView) finder.findRequiredView(source, R.id.iv_grade_image, "field 'ivGradeImage'");
		view = finder.findRequiredView(source, R.id.tv_select_grade_pic, "field 'tvSelectGradePic' and method 'onViewClicked'");
		target.tvSelectGradePic = (TextView) view;
		view.setOnClickListener(
				new DebouncingOnClickListener()
				{
					@Override
					public void doClick(View p0)
					{
						target.onViewClicked(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
		target.tvSubmit = (TextView) view;
		view.setOnClickListener(
				new DebouncingOnClickListener()
				{
					@Override
					public void doClick(View p0)
					{
						target.onViewClicked(p0);
					}
				});
	}

	/**
	 * Nulls exactly the fields that inject set, which releases the view references held by the
	 * activity.
	 */
	public static void reset(com.selvotec.android.doctor.activity.me.doctorinfo.DoctorEduGradeEditActivity target)
	{
		target.tvGrade = null;
		target.llGrade = null;
		target.ivGradeImage = null;
		target.tvSelectGradePic = null;
		target.tvSubmit = null;
	}
}
