/*
 * Binds each view of the recording screen's layout to the matching field of
 * AudioExplainRecordActivity by resource id, and clears those fields again. inject looks up every
 * id with findRequiredView, casts the view to the field's type and, for five row layouts, attaches
 * a click listener that forwards to the activity's single onClick(View). reset nulls every field
 * that inject set. inject has to run before the activity reads any of these fields, which is why
 * the activity calls ButterKnife.inject(this) first in onViewCreated.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AudioExplainRecordActivity$$ViewInjector {
  /**
   * Each description string is used only in the error raised when a required view is missing from
   * the layout. mLayoutTimer is declared as a plain View, so its lookup needs no cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.audio.activity.AudioExplainRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_record_again, "field 'mTvRecordAgain'");
    target.mTvRecordAgain = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_record_success, "field 'mTvRecordSuccess'");
    target.mTvRecordSuccess = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_listen_test, "field 'mTvListenTest'");
    target.mTvListenTest = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_start_record, "field 'mTvStartRecord'");
    target.mTvStartRecord = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'mTvRecordTime'");
    target.mTvRecordTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_record_total_time, "field 'mTvRecordTotalTime'");
    target.mTvRecordTotalTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recording_hint, "field 'mTvRecordHint'");
    target.mTvRecordHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_timer, "field 'mLayoutTimer'");
    target.mLayoutTimer = view;
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'mTvTimer'");
    target.mTvTimer = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_record_again, "field 'mIvRecordAgain'");
    target.mIvRecordAgain = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_record_success, "field 'mIvRecordSuccess'");
    target.mIvRecordSuccess = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_listen_test, "field 'mIvListenTest'");
    target.mIvListenTest = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_record_again, "field 'mLlRecordAgain' and method 'onClick'");
    target.mLlRecordAgain = (LinearLayout) view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows too quickly on another
    // one, so a double tap does not run onClick twice. All five listeners forward to the same
    // method, which tells the rows apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_record_success, "field 'mLlRecordSuccess' and method 'onClick'");
    target.mLlRecordSuccess = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_listen_test, "field 'mLlListenTest' and method 'onClick'");
    target.mLlListenTest = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_start_record, "field 'mLlStartRecord' and method 'onClick'");
    target.mLlStartRecord = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_record_tips, "field 'llRecordTips' and method 'onClick'");
    target.llRecordTips = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // llTimePlay is only bound and gets no listener, which matches the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.ll_time_play, "field 'llTimePlay'");
    target.llTimePlay = (LinearLayout) view;
  }

  /**
   * Nulls the same nineteen fields that inject assigns. Listeners already attached stay on the
   * views; only the activity's references are dropped.
   */
  public static void reset(com.selvotec.android.patienteducation.audio.activity.AudioExplainRecordActivity target) {
    target.mTvTitle = null;
    target.mTvRecordAgain = null;
    target.mTvRecordSuccess = null;
    target.mTvListenTest = null;
    target.mTvStartRecord = null;
    target.mTvRecordTime = null;
    target.mTvRecordTotalTime = null;
    target.mTvRecordHint = null;
    target.mLayoutTimer = null;
    target.mTvTimer = null;
    target.mIvRecordAgain = null;
    target.mIvRecordSuccess = null;
    target.mIvListenTest = null;
    target.mLlRecordAgain = null;
    target.mLlRecordSuccess = null;
    target.mLlListenTest = null;
    target.mLlStartRecord = null;
    target.llRecordTips = null;
    target.llTimePlay = null;
  }
}
