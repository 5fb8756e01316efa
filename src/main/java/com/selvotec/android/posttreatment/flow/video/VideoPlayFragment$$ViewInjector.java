/*
 * Binds the seven views that VideoPlayFragment marks with @InjectView to its fields, and clears
 * them again. inject looks up each view by id in source and casts it to the field's widget type,
 * and reset sets the same fields back to null.
 */
package com.selvotec.android.posttreatment.flow.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.video.FullScreenVideoView;
import com.selvotec.android.doctor.R;

public class VideoPlayFragment$$ViewInjector {
  /**
   * Every lookup is required, so a missing id makes findRequiredView fail and report the quoted
   * field description instead of leaving the field null. A view of another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final VideoPlayFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = (FullScreenVideoView) view;
    view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn'");
    target.playBtn = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ptt_video_play_time, "field 'playTime'");
    target.playTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ptt_video_total_time, "field 'totalTime'");
    target.totalTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.iv_video_play, "field 'mIvVideoPlay'");
    target.mIvVideoPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = (LinearLayout) view;
  }

  public static void reset(VideoPlayFragment target) {
    target.videoView = null;
    target.playBtn = null;
    target.playTime = null;
    target.totalTime = null;
    target.seekBar = null;
    target.mIvVideoPlay = null;
    target.mBottomLayout = null;
  }
}
