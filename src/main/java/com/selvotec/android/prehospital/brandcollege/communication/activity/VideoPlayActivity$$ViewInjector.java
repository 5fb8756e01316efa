/*
 * Binds VideoPlayActivity's injected fields by looking up each view id in source and casting it to
 * the field's type. It also routes cancel and delete taps to target.onClick through debounced
 * listeners. inject must run after the activity's layout is set, because findRequiredView fails
 * for an id it cannot find. reset clears all six view references.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.video.FullScreenVideoView;
import com.selvotec.android.doctor.R;

public class VideoPlayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoPlayActivity target, Object source) {
    View view;
    // The description string names the field in the exception that ButterKnife throws when the id
    // is absent.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = (FullScreenVideoView) view;
    view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn'");
    target.playBtn = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = (TextView) view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.frame_first, "field 'frameFirst'");
    target.frameFirst = (ImageView) view;
  }

  /**
   * Only the field references are cleared, and the click listeners stay attached to the views.
   */
  public static void reset(VideoPlayActivity target) {
    target.videoView = null;
    target.playBtn = null;
    target.mTvCancel = null;
    target.mTvDelete = null;
    target.seekBar = null;
    target.frameFirst = null;
  }
}
