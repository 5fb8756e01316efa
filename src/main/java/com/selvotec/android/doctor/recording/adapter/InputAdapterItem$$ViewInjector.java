/*
 * Binds InputAdapterItem's two views by id and wires their clicks: the item body to
 * gotoShowAndEdit and the delete view to onDelete. Both go through DebouncingOnClickListener,
 * which drops a click that arrives right after another one. reset sets both fields to null but
 * leaves the listeners on the views.
 */
package com.selvotec.android.doctor.recording.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class InputAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InputAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_input, "field 'iv_item_input' and method 'gotoShowAndEdit'");
    target.iv_item_input = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoShowAndEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_item_input_delete, "field 'iv_item_input_delete' and method 'onDelete'");
    target.iv_item_input_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  public static void reset(InputAdapterItem target) {
    target.iv_item_input = null;
    target.iv_item_input_delete = null;
  }
}
