/*
 * Binds the sync-progress fragment's view fields to the views found under a root source, and
 * clears them again. inject looks up each required view by id and casts it into the matching
 * field. It also routes clicks on the ask row to onSynClick through a debouncing listener. reset
 * nulls every field that inject set.
 */
package com.selvotec.android.doctor.async.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SynProgressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SynProgressFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_number, "field 'progressNumber'");
    target.progressNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_percent, "field 'progressPercent'");
    target.progressPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_all, "field 'progressAll'");
    target.progressAll = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.rl_syn_ask_progress, "field 'rlSynAskProgress'");
    target.rlSynAskProgress = (RelativeLayout) view;
    // The ask row is both a bound field and a click target, so its listener is attached right
    // after the field is set.
    view = finder.findRequiredView(source, R.id.rl_syn_ask_new, "field 'mRl_syn_ask' and method 'onSynClick'");
    target.mRl_syn_ask = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSynClick(p0);
        }
      });
    target.mTvSynAsk = (TextView) finder.findRequiredView(source, R.id.tv_syn_ask_new, "field 'mTvSynAsk'");
    view = finder.findRequiredView(source, R.id.tv_syn_now_new, "field 'mTvSynNow'");
    target.mTvSynNow = (TextView) view;
  }

  /**
   * Run when the fragment's view is destroyed; the nulled fields are what onEvent and
   * Resulthandler test for before touching views.
   */
  public static void reset(SynProgressFragment target) {
    target.progressNumber = null;
    target.progressPercent = null;
    target.progressAll = null;
    target.rlSynAskProgress = null;
    target.mRl_syn_ask = null;
    target.mTvSynAsk = null;
    target.mTvSynNow = null;
  }
}
