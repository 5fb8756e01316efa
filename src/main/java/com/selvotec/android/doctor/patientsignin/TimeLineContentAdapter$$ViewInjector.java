/*
 * Binds the seven view fields of TimeLineContentAdapter to views inside a layout, and clears them
 * again. inject looks up each id through the ButterKnife finder and stores the result, casting to
 * TextView where the field is declared that way. reset nulls the same fields so the adapter no
 * longer holds the views.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TimeLineContentAdapter$$ViewInjector {
  /**
   * Each lookup is required: ButterKnife reports an error quoting the field name in the
   * description string when source lacks that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patientsignin.TimeLineContentAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_line_blue_line_view, "field 'timeLineBlueLineView'");
    target.timeLineBlueLineView = view;
    view = finder.findRequiredView(source, R.id.time_line_content_task_name, "field 'timeLineContentTaskName'");
    target.timeLineContentTaskName = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_line_content_task_state_view, "field 'timeLineContentTaskStateView'");
    target.timeLineContentTaskStateView = view;
    view = finder.findRequiredView(source, R.id.time_line_content_task_content, "field 'timeLineContentTaskContent'");
    target.timeLineContentTaskContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_line_content_task_state, "field 'timeLineContentTaskState'");
    target.timeLineContentTaskState = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_line_content_patient_call_back, "field 'mTvCallBack'");
    target.mTvCallBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_line_content_patient_call_back_content, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
  }

  /**
   * Mirrors inject field for field, so a field added to inject needs a matching null assignment
   * here.
   */
  public static void reset(com.selvotec.android.doctor.patientsignin.TimeLineContentAdapter target) {
    target.timeLineBlueLineView = null;
    target.timeLineContentTaskName = null;
    target.timeLineContentTaskStateView = null;
    target.timeLineContentTaskContent = null;
    target.timeLineContentTaskState = null;
    target.mTvCallBack = null;
    target.mTvContent = null;
  }
}
