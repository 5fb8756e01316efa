/*
 * Stores the required done button in mBtnDone and routes its clicks through a debouncing listener
 * to SelectGroupListActivity.onClick; reset sets the field back to null.
 */
package com.selvotec.android.doctor.groups;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SelectGroupListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectGroupListActivity target, Object source) {
    View view;
    // The field and method names passed here are only used to build the failure message if the
    // view is missing.
    view = finder.findRequiredView(source, R.id.btn_groups_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SelectGroupListActivity target) {
    target.mBtnDone = null;
  }
}
