/*
 * Binds VideoPreFragment's six view fields to views in a layout source through a ButterKnife
 * Finder, and clears them again. inject looks up each id as a required view and casts it to the
 * field's type. For the re-capture and use labels it also installs a debouncing click listener
 * that forwards to the fragment's onClick. reset nulls the same six fields, so the fragment no
 * longer holds the views.
 */
package com.android.comm.video;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class VideoPreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.android.comm.video.VideoPreFragment target, Object source) {
    View view;
    // The description string is what findRequiredView reports in its failure when the id is not in
    // the source.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = (com.android.comm.video.FullScreenVideoView) view;
    view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn'");
    target.playBtn = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_re_capture, "field 'reCapture' and method 'onClick'");
    target.reCapture = (android.widget.TextView) view;
    // Both clickable labels share the single onClick, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse' and method 'onClick'");
    target.tvUse = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = (android.widget.SeekBar) view;
    view = finder.findRequiredView(source, R.id.frame_first, "field 'frameFirst'");
    target.frameFirst = (android.widget.ImageView) view;
  }

  /**
   * Sets to null exactly the six fields that inject assigned.
   */
  public static void reset(com.android.comm.video.VideoPreFragment target) {
    target.videoView = null;
    target.playBtn = null;
    target.reCapture = null;
    target.tvUse = null;
    target.seekBar = null;
    target.frameFirst = null;
  }
}
