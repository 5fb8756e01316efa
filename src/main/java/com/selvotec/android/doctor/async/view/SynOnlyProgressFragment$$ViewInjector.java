/*
 * Binds and unbinds SynOnlyProgressFragment's four view fields. inject looks up each id in the
 * source through the finder and casts it to the field's type, and reset nulls all four. The quoted
 * field description is what findRequiredView reports when an id is missing from the layout.
 */
package com.selvotec.android.doctor.async.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SynOnlyProgressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.async.view.SynOnlyProgressFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_number, "field 'progressNumber'");
    target.progressNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_percent, "field 'progressPercent'");
    target.progressPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_all, "field 'progressAll'");
    target.progressAll = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.rl_syn_ask_progress, "field 'rlSynAskProgress'");
    target.rlSynAskProgress = (RelativeLayout) view;
  }

  public static void reset(com.selvotec.android.doctor.async.view.SynOnlyProgressFragment target) {
    target.progressNumber = null;
    target.progressPercent = null;
    target.progressAll = null;
    target.rlSynAskProgress = null;
  }
}
