/*
 * Binds the capture screen's views onto VideoCaptureFragment's fields and sends their clicks to
 * the fragment's single onClick handler. inject looks up each view by id and casts it to its
 * field's type. For the six clickable views it also attaches a listener that drops rapid repeat
 * clicks before forwarding the view to onClick, which picks its action by view id. reset clears
 * all nine fields, so the fragment holds no view references once its view is gone.
 */
package com.android.comm.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class VideoCaptureFragment$$ViewInjector {
  /**
   * Each lookup's description string names the field and method, so a missing view reports which
   * binding failed. Each cast throws if the layout holds a different view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final VideoCaptureFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sfv_preview, "field 'mSfvPreview'");
    target.mSfvPreview = (SurfaceView) view;
    view = finder.findRequiredView(source, R.id.iv_video_flash, "field 'mIvVideoFlash' and method 'onClick'");
    target.mIvVideoFlash = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Passing the clicked view through lets onClick tell the buttons apart by v.getId();
          // every clickable view here is wired the same way.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_video_shot_turn, "field 'mIvVideoShotTurn' and method 'onClick'");
    target.mIvVideoShotTurn = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ctr_timer, "field 'mCtrTimer'");
    target.mCtrTimer = (Chronometer) view;
    view = finder.findRequiredView(source, R.id.iv_video_status_on, "field 'mIvVideoStatusOn' and method 'onClick'");
    target.mIvVideoStatusOn = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.timer_view, "field 'mTimerView'");
    target.mTimerView = (TimerView) view;
    view = finder.findRequiredView(source, R.id.tv_video_cancel, "field 'mTvVideoCancel' and method 'onClick'");
    target.mTvVideoCancel = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_video_begin_end, "field 'mTvVideoBeginEnd' and method 'onClick'");
    target.mTvVideoBeginEnd = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_video_list, "field 'mTvVideoList' and method 'onClick'");
    target.mTvVideoList = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Called through ButterKnife.reset from onDestroyView. Any use of these fields before the next
   * inject meets null.
   */
  public static void reset(VideoCaptureFragment target) {
    target.mSfvPreview = null;
    target.mIvVideoFlash = null;
    target.mIvVideoShotTurn = null;
    target.mCtrTimer = null;
    target.mIvVideoStatusOn = null;
    target.mTimerView = null;
    target.mTvVideoCancel = null;
    target.mTvVideoBeginEnd = null;
    target.mTvVideoList = null;
  }
}
