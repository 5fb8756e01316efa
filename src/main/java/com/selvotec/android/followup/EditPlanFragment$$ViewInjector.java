/*
 * Binds thirteen views of the plan-editing layout to fields of an EditPlanFragment, sends clicks
 * on six views to the fragment's single onClick method, and lets reset clear those fields again.
 * inject looks up each view by resource id through the ButterKnife Finder, casts it to the field's
 * widget type and stores it on the target. It must run before the fragment touches any of these
 * fields, and after reset the fields stay null until inject runs again.
 */
package com.selvotec.android.followup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class EditPlanFragment$$ViewInjector {


	/**
	 * source is the object the Finder searches, such as an inflated view or an activity.
	 * findRequiredView throws when an id is absent, and the quoted text names the field or method
	 * in that error, so a layout missing any of these ids fails here rather than later through a
	 * null field.
	 */
	public static void inject(ButterKnife.Finder finder, final EditPlanFragment target,
			Object source) {
		// One View variable is reused for every lookup; each result is cast and stored before the
		// next lookup overwrites it.
		View view;
		view = finder.findRequiredView(source, R.id.follow_up_scroll_view,
				"field 'followUpScrollView'");
		target.followUpScrollView = (ScrollView) view;
		view = finder.findRequiredView(source, R.id.et_plan_name,
				"field 'etPlanName'");
		target.etPlanName = (EditText) view;
		view = finder.findRequiredView(source, R.id.tv_base_time,
				"field 'tvBaseTime'");
		target.tvBaseTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.rl_base_time,
				"field 'rlBaseTime' and method 'onClick'");
		target.rlBaseTime = (RelativeLayout) view;
		// DebouncingOnClickListener ignores a click that arrives before the previous debounced
		// click has been released on the main thread, so a quick double tap runs onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every bound click goes to the same onClick, which therefore has to tell the
				// buttons apart by the view it receives.
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.et_medicine_time,
				"field 'etMedicineTime'");
		target.etMedicineTime = (EditText) view;
		view = finder.findRequiredView(source, R.id.tv_record_btn,
				"field 'tvRecordBtn' and method 'onClick'");
		target.tvRecordBtn = (TextView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_play_voice_icon,
				"field 'ivPlayVoiceIcon'");
		target.ivPlayVoiceIcon = (ImageView) view;
		view = finder.findRequiredView(source, R.id.pb_loading_voice,
				"field 'pbLoadingVoice'");
		target.pbLoadingVoice = (ProgressBar) view;
		view = finder.findRequiredView(source, R.id.tv_play_voice_time,
				"field 'tvPlayVoiceTime'");
		target.tvPlayVoiceTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_delete_voice_btn,
				"field 'ivDeleteVoiceBtn' and method 'onClick'");
		target.ivDeleteVoiceBtn = (ImageView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source,
				R.id.rl_play_and_delete_voice_view,
				"field 'rlPlayAndDeleteVoiceView'");
		target.rlPlayAndDeleteVoiceView = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.ll_task_tree,
				"field 'llTaskTree'");
		target.llTaskTree = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.iv_add_task_btn,
				"field 'ivAddTaskBtn' and method 'onClick'");
		target.ivAddTaskBtn = (ImageView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// This view and the delete-plan view are bound only for clicks and get no field, so reset
		// has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.iv_play_voice_view,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_delete_plan,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Nulls each stored view field so the fragment holds no reference to these views; the click
	 * listeners stay set on the views themselves.
	 */
	public static void reset(EditPlanFragment target) {
		target.followUpScrollView = null;
		target.etPlanName = null;
		target.tvBaseTime = null;
		target.rlBaseTime = null;
		target.etMedicineTime = null;
		target.tvRecordBtn = null;
		target.ivPlayVoiceIcon = null;
		target.pbLoadingVoice = null;
		target.tvPlayVoiceTime = null;
		target.ivDeleteVoiceBtn = null;
		target.rlPlayAndDeleteVoiceView = null;
		target.llTaskTree = null;
		target.ivAddTaskBtn = null;
	}
}
