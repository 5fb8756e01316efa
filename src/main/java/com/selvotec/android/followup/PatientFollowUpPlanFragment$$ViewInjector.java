/*
 * Binds the views of PatientFollowUpPlanFragment from a layout source and clears them again.
 * inject looks up each required view through the Butter Knife Finder, casts it to the field's type
 * and stores it on the target. It also wires the voice button and the stop-plan button to the
 * target's onClick through debouncing listeners. reset nulls the same fields. inject must run
 * before any code reads these fields, and after reset they stay null until the next inject.
 */
package com.selvotec.android.followup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.view.NoScrollerListView;
import com.selvotec.android.doctor.R;

public class PatientFollowUpPlanFragment$$ViewInjector
{
  /**
   * The description strings passed to findRequiredView only name the field or method for the error
   * raised when the id is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final PatientFollowUpPlanFragment target, Object source)
  {
    target.mScrollView = ((ScrollView)finder.findRequiredView(source, R.id.plan_scroll, "field 'mScrollView'"));
    target.llPlanDetail = ((LinearLayout)finder.findRequiredView(source, R.id.ll_plan_detail, "field 'llPlanDetail'"));
    target.llPlanName = ((LinearLayout)finder.findRequiredView(source, R.id.ll_plan_name, "field 'llPlanName'"));
    target.tvPlanName = ((TextView)finder.findRequiredView(source, R.id.plan_name, "field 'tvPlanName'"));
    target.llPlanTime = ((LinearLayout)finder.findRequiredView(source, R.id.ll_plan_time, "field 'llPlanTime'"));
    target.tvPlanTime = ((TextView)finder.findRequiredView(source, R.id.plan_time, "field 'tvPlanTime'"));
    target.llPlanVoice = ((LinearLayout)finder.findRequiredView(source, R.id.ll_plan_voice, "field 'llPlanVoice'"));
    // The voice button is both stored in a field and wired to onClick, so one lookup serves both.
    View playVoiceView = finder.findRequiredView(source, R.id.play_voice, "field 'playVoice' and method 'onClick'");
    target.playVoice = ((LinearLayout)playVoiceView);
    // DebouncingOnClickListener suppresses taps that arrive in quick succession, so a double tap
    // does not reach onClick twice.
    playVoiceView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.tvPlanVoiceLength = ((TextView)finder.findRequiredView(source, R.id.tv_plan_voice_length, "field 'tvPlanVoiceLength'"));
    target.pbLoadingVoice = ((ProgressBar)finder.findRequiredView(source, R.id.pb_loading_voice, "field 'pbLoadingVoice'"));
    target.imgPlayVoiceIcon = ((ImageView)finder.findRequiredView(source, R.id.imv_play_voice_icon, "field 'imgPlayVoiceIcon'"));
    target.llPlanTask = ((LinearLayout)finder.findRequiredView(source, R.id.ll_plan_task, "field 'llPlanTask'"));
    target.llPlanTaskAdd = ((LinearLayout)finder.findRequiredView(source, R.id.ll_plan_task_add, "field 'llPlanTaskAdd'"));
    target.llPlanList = ((LinearLayout)finder.findRequiredView(source, R.id.ll_plan_list, "field 'llPlanList'"));
    target.slPlanList = ((NoScrollerListView)finder.findRequiredView(source, R.id.nslv_plan_list, "field 'slPlanList'"));
    // The stop-plan view is wired for clicks only; no field keeps it, so reset has nothing to
    // clear for it.
    View stopPlanView = finder.findRequiredView(source, R.id.tv_stop_plan, "method 'onClick'");
    stopPlanView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls each field inject assigned; the click listeners stay attached to the views themselves.
   */
  public static void reset(PatientFollowUpPlanFragment target)
  {
    target.mScrollView = null;
    target.llPlanDetail = null;
    target.llPlanName = null;
    target.tvPlanName = null;
    target.llPlanTime = null;
    target.tvPlanTime = null;
    target.llPlanVoice = null;
    target.playVoice = null;
    target.tvPlanVoiceLength = null;
    target.pbLoadingVoice = null;
    target.imgPlayVoiceIcon = null;
    target.llPlanTask = null;
    target.llPlanTaskAdd = null;
    target.llPlanList = null;
    target.slPlanList = null;
  }
}
