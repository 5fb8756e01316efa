/*
 * Connects the fragment's layout to its fields and its click handler. inject looks up three
 * containers and seven reply rows in source, stores the containers on target, and sends every
 * row's clicks to the target's single onClick. reset drops the container references again. inject
 * needs the inflated layout to exist, and reset leaves the click listeners in place.
 */
package com.selvotec.android.posttreatment.flow.workbench;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ReplyWorkbenchItemThreadFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails with its description string when the id is absent from
   * source. A layout missing any of these ten views therefore stops injection at that lookup, and
   * the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.workbench.ReplyWorkbenchItemThreadFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_container_1, "field 'llContainer1'");
    target.llContainer1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_container_2, "field 'llContainer2'");
    target.llContainer2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_container_3, "field 'llContainer3'");
    target.llContainer3 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_reply_voice_thread, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start a screen or dialog twice. All seven rows use this same pattern and differ only in
    // their id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_photo_thread, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_article_thread, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_quick_reply_thread, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_fucha_thread, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_liangbiao_thread, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_assistant, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the three container fields are cleared; the listeners attached in inject stay on their
   * views.
   */
  public static void reset(com.selvotec.android.posttreatment.flow.workbench.ReplyWorkbenchItemThreadFragment target) {
    target.llContainer1 = null;
    target.llContainer2 = null;
    target.llContainer3 = null;
  }
}
