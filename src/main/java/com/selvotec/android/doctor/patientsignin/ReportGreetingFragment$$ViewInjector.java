/*
 * Binds the fragment's layout views to its fields by resource id, and routes the record, play and
 * delete clicks to the fragment's onClick. inject must run before any field is used, and reset
 * clears every reference it set. findRequiredView throws if an id is missing, and the quoted
 * description is used in that error message.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ReportGreetingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReportGreetingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_report_greeting_record_btn, "field 'tvReportGreetingRecordBtn' and method 'onClick'");
    target.tvReportGreetingRecordBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This panel has no listener of its own, and only its play and delete children are clickable.
    target.ivReportGreetingPlayAndDeleteVoiceView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_report_greeting_play_and_delete_voice_view, "field 'ivReportGreetingPlayAndDeleteVoiceView'");
    view = finder.findRequiredView(source, R.id.iv_report_greeting_play_voice_view, "field 'ivReportGreetingPlayVoiceView' and method 'onClick'");
    target.ivReportGreetingPlayVoiceView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.ivReportGreetingPlayVoiceIcon = (ImageView) finder.findRequiredView(source, R.id.iv_report_greeting_play_voice_icon, "field 'ivReportGreetingPlayVoiceIcon'");
    // The duration text and the progress bar are bound without click handlers.
    view = finder.findRequiredView(source, R.id.tv_report_greeting_play_voice_time, "field 'tvReportGreetingPlayVoiceTime'");
    target.tvReportGreetingPlayVoiceTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_report_greeting_loading_voice, "field 'pbReportGreetingLoadingVoice'");
    target.pbReportGreetingLoadingVoice = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.iv_report_greeting_delete_voice_btn, "field 'ivReportGreetingRecordDeleteBtn' and method 'onClick'");
    target.ivReportGreetingRecordDeleteBtn = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Called from onDestroyView through ButterKnife.reset, and after it any access to these fields,
   * including hasAudio, finds null.
   */
  public static void reset(ReportGreetingFragment target) {
    target.tvReportGreetingRecordBtn = null;
    target.ivReportGreetingPlayAndDeleteVoiceView = null;
    target.ivReportGreetingPlayVoiceView = null;
    target.ivReportGreetingPlayVoiceIcon = null;
    target.tvReportGreetingPlayVoiceTime = null;
    target.pbReportGreetingLoadingVoice = null;
    target.ivReportGreetingRecordDeleteBtn = null;
  }
}
