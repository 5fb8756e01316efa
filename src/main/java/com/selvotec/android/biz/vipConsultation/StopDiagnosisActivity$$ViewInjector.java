/*
 * Binds the six views of StopDiagnosisActivity's layout to its fields. inject looks up each id as
 * a required view, so a missing id or a mismatched widget type fails at once. No click listeners
 * are attached here; the activity registers them itself. reset nulls the same six fields.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class StopDiagnosisActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StopDiagnosisActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_set_start_time, "field 'rlSetStartTime'");
    target.rlSetStartTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_set_stop_time, "field 'rlSetStopTime'");
    target.rlSetStopTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.stop_reason_edit, "field 'stopReasonEdit'");
    target.stopReasonEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.connect_doc_assistant, "field 'connectDocAssistant'");
    target.connectDocAssistant = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_time, "field 'tvStopTime'");
    target.tvStopTime = (TextView) view;
  }

  /**
   * Clears the six fields only; nothing else on the views is touched.
   */
  public static void reset(StopDiagnosisActivity target) {
    target.rlSetStartTime = null;
    target.rlSetStopTime = null;
    target.stopReasonEdit = null;
    target.connectDocAssistant = null;
    target.tvStartTime = null;
    target.tvStopTime = null;
  }
}
