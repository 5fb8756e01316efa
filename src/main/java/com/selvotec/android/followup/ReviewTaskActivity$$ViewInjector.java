/*
 * Binds the four views of ReviewTaskActivity from the given source and stores each one, cast to
 * its widget type, in the target's fields. The hospital-visit text and the check-before-review row
 * also get a debouncing click listener that forwards the tapped view to target.onClick. reset
 * clears the same four fields so the activity no longer holds the views.
 */
package com.selvotec.android.followup;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ReviewTaskActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReviewTaskActivity target, Object source) {
    View view;
    // The quoted description names the field and method in the error that findRequiredView raises
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_come_to_review, "field 'tvComeToReview' and method 'onClick'");
    target.tvComeToReview = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_check_before_review, "field 'tvCheckBeforeReview'");
    target.tvCheckBeforeReview = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_check_item, "field 'etCheckItem'");
    target.etCheckItem = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_check_before_review, "field 'llCheckBeforeReview' and method 'onClick'");
    target.llCheckBeforeReview = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ReviewTaskActivity target) {
    target.tvComeToReview = null;
    target.tvCheckBeforeReview = null;
    target.etCheckItem = null;
    target.llCheckBeforeReview = null;
  }
}
