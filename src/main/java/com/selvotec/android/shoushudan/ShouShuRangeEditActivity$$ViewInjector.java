/*
 * Binds the edit activity's widgets to its fields and routes their clicks. inject looks up each of
 * seven views by id through the finder, casts it and stores it in the matching field of the
 * target. The voice icon, clear and save views also get a debounced click listener that forwards
 * to the target's single onClick(View). reset nulls the same seven fields.
 */
package com.selvotec.android.shoushudan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ShouShuRangeEditActivity$$ViewInjector {
  /**
   * The activity calls this through ButterKnife.inject. findRequiredView fails when an id is
   * missing from source, and its description string names the field (and the method) for that
   * error.
   */
  public static void inject(ButterKnife.Finder finder, final ShouShuRangeEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_range, "field 'etRange'");
    target.etRange = (EditText) view;
    view = finder.findRequiredView(source, R.id.voice_icon, "field 'voiceIcon' and method 'onClick'");
    target.voiceIcon = (ImageView) view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_enter_tip, "field 'tvEnterTip'");
    target.tvEnterTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_range_tip, "field 'tvRangeTip'");
    target.tvRangeTip = (TextView) view;
  }

  /**
   * Clears the view references after inject so they no longer point at the views.
   */
  public static void reset(ShouShuRangeEditActivity target) {
    target.etRange = null;
    target.voiceIcon = null;
    target.tvEnterTip = null;
    target.tvClear = null;
    target.tvSave = null;
    target.rlBottom = null;
    target.tvRangeTip = null;
  }
}
