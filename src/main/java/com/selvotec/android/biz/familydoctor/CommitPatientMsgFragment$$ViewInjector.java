/*
 * Binds the fragment's views and click handlers from an inflated layout, and releases them again.
 * inject looks up each required view by resource id, casts it to the field's type and stores it on
 * the target. Three of the views also get debounced click listeners that forward to the fragment's
 * onVoiceClick, onClick and commitMsg. reset undoes inject's eleven field assignments.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CommitPatientMsgFragment$$ViewInjector
{
	/**
	 * source is what the finder searches. findRequiredView fails when an id is absent, and its
	 * last argument names the field or method for that error, so a layout missing any of these ids
	 * stops injection partway through.
	 */
	public static void inject(ButterKnife.Finder finder, final CommitPatientMsgFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_name_tip, "field 'tvNameTip'");
		target.tvNameTip = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
		target.tvPatientName = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
		target.tvPhoneNum = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_patient_name, "field 'llPatientName'");
		target.llPatientName = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.disease_tip, "field 'diseaseTip'");
		target.diseaseTip = (TextView) view;
		view = finder.findRequiredView(source, R.id.disease_line, "field 'diseaseLine'");
		target.diseaseLine = view;
		view = finder.findRequiredView(source, R.id.et_disease_desc, "field 'etDiseaseDesc'");
		target.etDiseaseDesc = (EditText) view;
		view = finder.findRequiredView(source, R.id.iv_disease_voice_icon, "field 'ivDiseaseVoiceIcon' and method 'onVoiceClick'");
		target.ivDiseaseVoiceIcon = (ImageView) view;
		// DebouncingOnClickListener ignores a second click that arrives before the first has been
		// handled, so a quick double tap calls onVoiceClick once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onVoiceClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
		target.tvCommit = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_department_name, "field 'tvDepartName'");
		target.tvDepartName = (TextView) view;
		view = finder.findRequiredView(source, R.id.srcollView, "field 'scrollView'");
		target.scrollView = (ScrollView) view;
		// rl_select_department and ll_commit are bound only for their click handlers and no field
		// keeps them, which is why reset does not touch them.
		view = finder.findRequiredView(source, R.id.rl_select_department, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_commit, "method 'commitMsg'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.commitMsg();
			}
		});
	}

	/**
	 * Only the field references are cleared; the click listeners set during inject stay on the
	 * views.
	 */
	public static void reset(CommitPatientMsgFragment target)
	{
		target.tvNameTip = null;
		target.tvPatientName = null;
		target.tvPhoneNum = null;
		target.llPatientName = null;
		target.diseaseTip = null;
		target.diseaseLine = null;
		target.etDiseaseDesc = null;
		target.ivDiseaseVoiceIcon = null;
		target.tvCommit = null;
		target.tvDepartName = null;
		target.scrollView = null;
	}
}
