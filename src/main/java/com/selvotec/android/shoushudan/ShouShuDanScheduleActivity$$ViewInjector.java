/*
 * Lets the shown activity's fields and click handlers be wired to views found in a layout source.
 * inject looks up each required view by id, stores the edit box and time label in the activity,
 * and attaches debouncing click listeners that forward taps on the time label and submit button to
 * the activity's handler methods. reset clears the two stored view fields.
 */
package com.selvotec.android.shoushudan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.R;

public class ShouShuDanScheduleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShouShuDanScheduleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_text_input, "field 'editTextPlus'");
    target.editTextPlus = (EditTextPlus) view;
    // The time label is both stored in a field and given a click listener, so the label text shows
    // the picked time and tapping it opens the picker.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'setTimeClick'");
    target.tvTime = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setTimeClick();
        }
      });
    // The submit button is only looked up for its listener and is not kept in a field, which is
    // why reset nulls just two fields.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'setSubmitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setSubmitClick();
        }
      });
  }

  /**
   * Clears only the view fields; listeners already set on the views stay attached.
   */
  public static void reset(ShouShuDanScheduleActivity target) {
    target.editTextPlus = null;
    target.tvTime = null;
  }
}
