/*
 * Binds the thirteen views of a RecordFragment layout to the fragment's fields, and clears them
 * again. inject looks up each id in source through the ButterKnife Finder and casts the view to
 * its field's type. For the start, record-again and listen-test rows, it also attaches a click
 * listener that forwards to the fragment's single onClick method. reset nulls the same thirteen
 * fields, so the fragment holds no view references after its view is gone.
 */
package com.selvotec.android.onecase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RecordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onecase.RecordFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from
    // source, so every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'mTvRecordTime'");
    target.mTvRecordTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_start_record, "field 'mIvStartRecord'");
    target.mIvStartRecord = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_start_record, "field 'mTvStartRecord'");
    target.mTvStartRecord = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_start_record, "field 'mLlStartRecord' and method 'onClick'");
    target.mLlStartRecord = (LinearLayout) view;
    // Clicks reach target.onClick through a DebouncingOnClickListener, which drops repeat clicks
    // arriving before the previous one has been handled. The record-again and listen-test rows
    // below use the same wiring.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_record_again, "field 'mIvRecordAgain'");
    target.mIvRecordAgain = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_record_again, "field 'mTvRecordAgain'");
    target.mTvRecordAgain = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_record_again, "field 'mLlRecordAgain' and method 'onClick'");
    target.mLlRecordAgain = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_listen_test, "field 'mIvListenTest'");
    target.mIvListenTest = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_listen_test, "field 'mTvListenTest'");
    target.mTvListenTest = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_listen_test, "field 'mLlListenTest' and method 'onClick'");
    target.mLlListenTest = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_voice_content, "field 'llVoiceContent'");
    target.llVoiceContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_voice_play_tag, "field 'ivVoicePlayTag'");
    target.ivVoicePlayTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_time_tag, "field 'llTimeTag'");
    target.llTimeTag = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields inject set; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(com.selvotec.android.onecase.RecordFragment target) {
    target.mTvRecordTime = null;
    target.mIvStartRecord = null;
    target.mTvStartRecord = null;
    target.mLlStartRecord = null;
    target.mIvRecordAgain = null;
    target.mTvRecordAgain = null;
    target.mLlRecordAgain = null;
    target.mIvListenTest = null;
    target.mTvListenTest = null;
    target.mLlListenTest = null;
    target.llVoiceContent = null;
    target.ivVoicePlayTag = null;
    target.llTimeTag = null;
  }
}
