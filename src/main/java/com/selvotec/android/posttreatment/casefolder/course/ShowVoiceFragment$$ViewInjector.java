/*
 * Binds the three views of a ShowVoiceFragment layout to the fragment's fields and routes clicks
 * on the play button to playVoice. reset clears those fields again, so inject must run before the
 * fragment uses any of its views.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ShowVoiceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.course.ShowVoiceFragment target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the text names this binding
    // in that failure.
    view = finder.findRequiredView(source, R.id.btn_play_voice, "field 'btn_play_voice' and method 'playVoice'");
    target.btn_play_voice = (Button) view;
    // ButterKnife's debouncing listener drops a second tap that arrives right after the first, so
    // one click gives one playVoice call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.playVoice(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_rotate_voice, "field 'iv_rotate_voice'");
    target.iv_rotate_voice = (ImageView) view;
  }

  /**
   * Nulls the bindings so the fragment stops holding views from a layout that has been torn down.
   */
  public static void reset(com.selvotec.android.posttreatment.casefolder.course.ShowVoiceFragment target) {
    target.btn_play_voice = null;
    target.tv_time = null;
    target.iv_rotate_voice = null;
  }
}
