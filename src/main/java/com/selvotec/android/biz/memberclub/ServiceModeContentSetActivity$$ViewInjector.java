/*
 * Binds the activity's layout views to its fields and sends their clicks to its one click handler.
 * inject looks up each id in the source, casts the view to the field's widget type and stores it
 * on the target. For five of the views it also attaches a listener that passes the clicked view to
 * OnClick, which tells them apart by id. reset drops the same eight references.
 */
package com.selvotec.android.biz.memberclub;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class ServiceModeContentSetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.memberclub.ServiceModeContentSetActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in the source, and this description string
    // names the field and handler in that failure message.
    view = finder.findRequiredView(source, R.id.rl_tuwen_set, "field 'rlTuWenSet' and method 'OnClick'");
    target.rlTuWenSet = (RelativeLayout) view;
    // The debouncing listener ignores a click that comes too soon after another, so a fast double
    // tap does not open two dialogs or send two saves.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_tel_set, "field 'rlTelSet' and method 'OnClick'");
    target.rlTelSet = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // Views that only display values are bound without a listener.
    view = finder.findRequiredView(source, R.id.tv_tel_select, "field 'tvTelSelect'");
    target.tvTelSelect = (TextView) view;
    // The scroll view is itself clickable, so a tap on empty page space reaches OnClick, which
    // hides the keyboard for that id.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView' and method 'OnClick'");
    target.scrollView = (ScrollView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tuwen_select, "field 'tvTuWenSelect'");
    target.tvTuWenSelect = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'OnClick'");
    target.tvSave = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_set_tip, "field 'tvSetTip'");
    target.tvSetTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_set_to_detail, "field 'tvSetToDetail' and method 'OnClick'");
    target.tvSetToDetail = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Clears every field that inject set, so the target no longer holds its views once they are
   * released.
   */
  public static void reset(com.selvotec.android.biz.memberclub.ServiceModeContentSetActivity target) {
    target.rlTuWenSet = null;
    target.rlTelSet = null;
    target.tvTelSelect = null;
    target.scrollView = null;
    target.tvTuWenSelect = null;
    target.tvSave = null;
    target.tvSetTip = null;
    target.tvSetToDetail = null;
  }
}
