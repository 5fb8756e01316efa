/*
 * Binds the detail screen's views. inject looks up each required view by its resource ID in the
 * given source, casts it to TextView or LinearLayout, and stores it in the matching
 * package-visible field of the target activity. reset sets those same seventeen fields back to
 * null. inject must run before the activity reads any of these fields, and after reset they are
 * null again.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NewClinicDetailActivity$$ViewInjector
{
	/**
	 * Uses findRequiredView, so a missing ID throws with the quoted field description instead of
	 * leaving a null field. Each cast assumes the layout declares that ID with a matching widget
	 * type; otherwise a ClassCastException is thrown.
	 */
	public static void inject(ButterKnife.Finder finder, final NewClinicDetailActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.clinic_detail_state, "field 'mClinicDetailState'");
		target.mClinicDetailState = (TextView) view;
		view = finder.findRequiredView(source, R.id.clinic_detail_cTime, "field 'mClinicDetailCTime'");
		target.mClinicDetailCTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.clinic_detail_content, "field 'mClinicDetailContent'");
		target.mClinicDetailContent = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_clinic_effective_time, "field 'mLlClinicEffectiveTime'");
		target.mLlClinicEffectiveTime = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.clinic_reason, "field 'mClinicReason'");
		target.mClinicReason = (TextView) view;
		view = finder.findRequiredView(source, R.id.clinic_time, "field 'mClinicTime'");
		target.mClinicTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.clinic_remark, "field 'mClinicRemark'");
		target.mClinicRemark = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_clinic_reason, "field 'mLlClinicReason'");
		target.mLlClinicReason = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.ll_clinic_remark, "field 'mLlClinicRemark'");
		target.mLlClinicRemark = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.ll_clinic_time, "field 'mLlClinicTime'");
		target.mLlClinicTime = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.clinic_effective_time, "field 'mClinicEffectiveTime'");
		target.mClinicEffectiveTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.clinic_detail_edit, "field 'mClinicDetailEdit'");
		target.mClinicDetailEdit = (TextView) view;
		view = finder.findRequiredView(source, R.id.clinic_detail_business_layout, "field 'mClinicBusinessLay'");
		target.mClinicBusinessLay = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.clinic_detail_first_tips, "field 'mClinicFirstTips'");
		target.mClinicFirstTips = (TextView) view;
		view = finder.findRequiredView(source, R.id.clinic_detail_second_tips, "field 'mClinicSecondTips'");
		target.mClinicSecondTips = (TextView) view;
		view = finder.findRequiredView(source, R.id.clinic_detail_third_tips, "field 'mClinicThirdTips'");
		target.mClinicThirdTips = (TextView) view;
		view = finder.findRequiredView(source, R.id.lay_remark_color_str, "field 'mllRemarkColorStr'");
		target.mllRemarkColorStr = (LinearLayout) view;
	}

	/**
	 * Clears every field that inject set, in the same order, so the activity no longer holds its
	 * views.
	 */
	public static void reset(NewClinicDetailActivity target)
	{
		target.mClinicDetailState = null;
		target.mClinicDetailCTime = null;
		target.mClinicDetailContent = null;
		target.mLlClinicEffectiveTime = null;
		target.mClinicReason = null;
		target.mClinicTime = null;
		target.mClinicRemark = null;
		target.mLlClinicReason = null;
		target.mLlClinicRemark = null;
		target.mLlClinicTime = null;
		target.mClinicEffectiveTime = null;
		target.mClinicDetailEdit = null;
		target.mClinicBusinessLay = null;
		target.mClinicFirstTips = null;
		target.mClinicSecondTips = null;
		target.mClinicThirdTips = null;
		target.mllRemarkColorStr = null;
	}
}
