/*
 * Binds the fragment's views from the inflated layout and sends all of their clicks to one
 * handler. inject looks up each required id and stores four views in the fragment's public fields.
 * It attaches a debouncing click listener to nine views, and every listener calls target.onClick,
 * which then branches on the view id. reset nulls only the four stored fields, and the click
 * listeners stay on the views.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class VoiceToWordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VoiceToWordFragment target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source. The
    // description string only names the binding in that failure message.
    view = finder.findRequiredView(source, R.id.rl_speak, "field 'rl_speak' and method 'onClick'");
    target.rl_speak = (RelativeLayout) view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_speaking, "field 'rl_speaking' and method 'onClick'");
    target.rl_speaking = (RelativeLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_voice_bottom, "field 'rl_voice_bottom'");
    target.rl_voice_bottom = (RelativeLayout) view;
    // From here on, views are bound only for clicks, so no field keeps a reference to them and
    // reset has nothing to clear for these.
    view = finder.findRequiredView(source, R.id.tv_speak, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_speaking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_speaking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_speaking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip_speaking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_speak_inner, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_voice_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must mirror the field assignments in inject, so any newly bound field needs a matching null
   * here.
   */
  public static void reset(VoiceToWordFragment target) {
    target.rl_speak = null;
    target.rl_speaking = null;
    target.et_content = null;
    target.rl_voice_bottom = null;
  }
}
