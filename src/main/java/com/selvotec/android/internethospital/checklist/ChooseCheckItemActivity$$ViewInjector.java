/*
 * Binds the three bottom-bar views of ChooseCheckItemActivity into its fields and routes taps on
 * the save view to OnSaveClick; reset clears those fields again.
 */
package com.selvotec.android.internethospital.checklist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ChooseCheckItemActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.internethospital.checklist.ChooseCheckItemActivity target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.ll_list_bottom_save, "field 'llListBottomSave'");
    target.llListBottomSave = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_added_item_info, "field 'tvBottomInfo'");
    target.tvBottomInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_save_selected_item, "field 'tvSaveSelectedItem' and method 'OnSaveClick'");
    target.tvSaveSelectedItem = (TextView) view;
    // The debouncing listener ignores a second click until the first has been handled, so one tap
    // cannot run the save handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnSaveClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.internethospital.checklist.ChooseCheckItemActivity target) {
    target.llListBottomSave = null;
    target.tvBottomInfo = null;
    target.tvSaveSelectedItem = null;
  }
}
