/*
 * Binds the completion fragment's views through ButterKnife. It assigns the tip text view to
 * tvDetailTip. The detail link and the three continue buttons each route to the fragment's onClick
 * through a debouncing listener. findRequiredView fails with an exception naming the quoted field
 * or method when an id is missing from the inflated layout. reset clears only the field reference.
 */
package com.selvotec.android.internethospital.checklist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CreateInspectionSheetFinishFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.internethospital.checklist.CreateInspectionSheetFinishFragment target, Object source) {
    View view;
    // The quoted description is used only in the error message if the view is missing.
    view = finder.findRequiredView(source, R.id.tv_detail_tip, "field 'tvDetailTip'");
    target.tvDetailTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_see_detail, "method 'onClick'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap cannot open two detail screens.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_continue_inquire, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_continue_create_check, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_continue_create_inspection, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the field is cleared; the click listeners stay attached to the views.
   */
  public static void reset(com.selvotec.android.internethospital.checklist.CreateInspectionSheetFinishFragment target) {
    target.tvDetailTip = null;
  }
}
