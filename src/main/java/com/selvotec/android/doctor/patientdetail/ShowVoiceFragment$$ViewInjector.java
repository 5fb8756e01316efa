/*
 * Binds the voice fragment's play button and duration text from an inflated view into a
 * ShowVoiceFragment. Taps on the button are passed to playVoice, with quick repeats dropped. reset
 * sets both fields to null once the view is gone.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ShowVoiceFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final ShowVoiceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_play_voice, "field 'btn_play_voice' and method 'playVoice'");
    target.btn_play_voice = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.playVoice(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
  }

  public static void reset(ShowVoiceFragment target) {
    target.btn_play_voice = null;
    target.tv_time = null;
  }
}
