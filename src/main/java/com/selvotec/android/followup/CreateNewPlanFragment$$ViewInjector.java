/*
 * Binds CreateNewPlanFragment's view fields to views found in a layout source and routes their
 * clicks. inject looks up fourteen ids through ButterKnife's Finder, casts each view to its field
 * type and stores it on the target. Six of those views also get a debouncing click listener that
 * forwards to target.onClick, where a switch on the view id picks the action. reset nulls the same
 * fields; ButterKnife.inject in the fragment's init and ButterKnife.reset in its onDestroyView
 * reach these two methods.
 */
package com.selvotec.android.followup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CreateNewPlanFragment$$ViewInjector {
  /**
   * The source is the root view the fragment passes to ButterKnife.inject. Each cast assumes the
   * layout's widget type matches the field type, so changing a widget in the layout means changing
   * the field type here and in the fragment. The description string names the field and method
   * that need the id, and the Finder uses it when it reports a missing view.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.CreateNewPlanFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_up_scroll_view, "field 'followUpScrollView'");
    target.followUpScrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.et_plan_name, "field 'etPlanName'");
    target.etPlanName = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_base_time, "field 'tvBaseTime'");
    target.tvBaseTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_base_time, "field 'rlBaseTime' and method 'onClick'");
    target.rlBaseTime = (RelativeLayout) view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap opens one dialog. doClick hands the view to onClick, which tells
    // the buttons apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.et_medicine_time, "field 'etMedicineTime'");
    target.etMedicineTime = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_record_btn, "field 'tvRecordBtn' and method 'onClick'");
    target.tvRecordBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_play_voice_view, "field 'ivPlayVoiceView' and method 'onClick'");
    target.ivPlayVoiceView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_play_voice_icon, "field 'ivPlayVoiceIcon'");
    target.ivPlayVoiceIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_play_voice_time, "field 'tvPlayVoiceTime'");
    target.tvPlayVoiceTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_delete_voice_btn, "field 'ivDeleteVoiceBtn' and method 'onClick'");
    target.ivDeleteVoiceBtn = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_play_and_delete_voice_view, "field 'rlPlayAndDeleteVoiceView'");
    target.rlPlayAndDeleteVoiceView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_task_tree, "field 'llTaskTree'");
    target.llTaskTree = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_add_task_btn, "field 'ivAddTaskBtn' and method 'onClick'");
    target.ivAddTaskBtn = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share_btn, "field 'ivShareBtn' and method 'onClick'");
    target.ivShareBtn = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Clears every field inject set, so the fragment holds no views once its view hierarchy is
   * destroyed; the click listeners stay on the released views. A field added to inject must also
   * be cleared here.
   */
  public static void reset(com.selvotec.android.followup.CreateNewPlanFragment target) {
    target.followUpScrollView = null;
    target.etPlanName = null;
    target.tvBaseTime = null;
    target.rlBaseTime = null;
    target.etMedicineTime = null;
    target.tvRecordBtn = null;
    target.ivPlayVoiceView = null;
    target.ivPlayVoiceIcon = null;
    target.tvPlayVoiceTime = null;
    target.ivDeleteVoiceBtn = null;
    target.rlPlayAndDeleteVoiceView = null;
    target.llTaskTree = null;
    target.ivAddTaskBtn = null;
    target.ivShareBtn = null;
  }
}
