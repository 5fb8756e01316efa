/*
 * Binds the plan detail fragment's views from a layout source into its fields, and clears them
 * again. inject looks up each view by id, casts it to the field's widget type and assigns it. The
 * play-voice row also gets a click listener that forwards to the fragment's onClick. reset nulls
 * the same nine fields, so the fragment can tell that its views are gone.
 */
package com.selvotec.android.followup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FollowUpPlanDetailFragment$$ViewInjector {
  /**
   * Each lookup is required: findRequiredView fails when the id is absent from source, and the
   * quoted text names the field, and the method if any, in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.FollowUpPlanDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_name, "field 'tvPlanName'");
    target.tvPlanName = (TextView) view;
    view = finder.findRequiredView(source, R.id.plan_time, "field 'tvPlanTime'");
    target.tvPlanTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_input_str, "field 'tvInputStr'");
    target.tvInputStr = (TextView) view;
    view = finder.findRequiredView(source, R.id.imv_play_voice_icon, "field 'imgPlayVoiceIcon'");
    target.imgPlayVoiceIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pb_loading_voice, "field 'pbLoadingVoice'");
    target.pbLoadingVoice = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.play_voice, "field 'playVoice' and method 'onClick'");
    target.playVoice = (LinearLayout) view;
    // DebouncingOnClickListener drops taps that come too close together, so rapid repeated taps on
    // the play row reach target.onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_plan_voice_length, "field 'tvPlanVoiceLength'");
    target.tvPlanVoiceLength = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_plan_voice, "field 'llPlanVoice'");
    target.llPlanVoice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_plan_task_add, "field 'llPlanTaskAdd'");
    target.llPlanTaskAdd = (LinearLayout) view;
  }

  /**
   * Must cover the same fields as inject. Any field left out would keep a reference to the
   * destroyed view hierarchy.
   */
  public static void reset(com.selvotec.android.followup.FollowUpPlanDetailFragment target) {
    target.tvPlanName = null;
    target.tvPlanTime = null;
    target.tvInputStr = null;
    target.imgPlayVoiceIcon = null;
    target.pbLoadingVoice = null;
    target.playVoice = null;
    target.tvPlanVoiceLength = null;
    target.llPlanVoice = null;
    target.llPlanTaskAdd = null;
  }
}
