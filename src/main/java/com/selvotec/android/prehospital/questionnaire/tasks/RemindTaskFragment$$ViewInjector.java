/*
 * Binds RemindTaskFragment's annotated views. inject looks up the date row and the selected-time
 * label in the given source, fails if either is missing, and wires the row's click to the
 * fragment's onClick. reset clears both fields so the views are not held after teardown.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RemindTaskFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.questionnaire.tasks.RemindTaskFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_remind_task_time, "field 'mLlSelectDate' and method 'onClick'");
    target.mLlSelectDate = (LinearLayout) view;
    // The debouncing listener collapses rapid repeat taps, so the date chooser is not opened twice
    // by one quick double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_remind_task_selected_time, "field 'mTvSelectTime'");
    target.mTvSelectTime = (TextView) view;
  }

  public static void reset(com.selvotec.android.prehospital.questionnaire.tasks.RemindTaskFragment target) {
    target.mLlSelectDate = null;
    target.mTvSelectTime = null;
  }
}
