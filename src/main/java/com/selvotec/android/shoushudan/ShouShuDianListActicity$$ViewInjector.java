/*
 * Binds the empty-state layout, the range text and the edit button of ShouShuDianListActicity by
 * id, and routes taps on the edit button to goEdit through ButterKnife's debouncing listener.
 * reset sets the three fields back to null.
 */
package com.selvotec.android.shoushudan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ShouShuDianListActicity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.shoushudan.ShouShuDianListActicity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_range, "field 'tvRange'");
    target.tvRange = (TextView) view;
    // The same view is stored in tvEnterEdit and given the click listener, so the field and the
    // handler share one id.
    view = finder.findRequiredView(source, R.id.tv_enter_edit, "field 'tvEnterEdit' and method 'goEdit'");
    target.tvEnterEdit = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {
        target.goEdit();
      }
    });
  }

  public static void reset(com.selvotec.android.shoushudan.ShouShuDianListActicity target) {
    target.llEmpty = null;
    target.tvRange = null;
    target.tvEnterEdit = null;
  }
}
