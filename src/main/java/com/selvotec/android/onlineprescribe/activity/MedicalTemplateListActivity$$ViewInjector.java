/*
 * Binds the template list screen's views: it finds the required bottom bar and stores it in
 * llBottom, sends taps on the create button to createNewClick, and reset clears the bar reference.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class MedicalTemplateListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MedicalTemplateListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) view;
    // The library listener debounces taps, so several fast taps on the create button do not each
    // call createNewClick.
    view = finder.findRequiredView(source, R.id.tv_common_page_goto, "method 'createNewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.createNewClick();
        }
      });
  }

  public static void reset(MedicalTemplateListActivity target) {
    target.llBottom = null;
  }
}
