/*
 * Wires the two views of an InputAdapterItemNew from its cell view. Both ids are required lookups,
 * and a missing id fails with the description text passed in. The input view gets a debounced
 * click listener that calls gotoShowAndEdit. reset clears both fields again.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class InputAdapterItemNew$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patientdetail.InputAdapterItemNew target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_input, "field 'iv_item_input' and method 'gotoShowAndEdit'");
    target.iv_item_input = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoShowAndEdit();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_item_input_delete, "field 'iv_item_input_delete'");
    target.iv_item_input_delete = view;
  }

  public static void reset(com.selvotec.android.doctor.patientdetail.InputAdapterItemNew target) {
    target.iv_item_input = null;
    target.iv_item_input_delete = null;
  }
}
