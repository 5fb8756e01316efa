/*
 * Binds AtListActivity's views by id. The all-toggle text and the submit button get debounced
 * click listeners that pass the cast view to onAll and onSubmit. The bottom layout is stored so
 * the fragment can hide it. Each lookup fails if its view is missing from the layout.
 */
package com.selvotec.android.prehospital.drgroupnew.suggestion;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AtListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AtListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.atlist_all, "field 'atlistAll' and method 'onAll'");
    target.atlistAll = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAll((TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.atlist_submit, "field 'atlistSubmit' and method 'onSubmit'");
    target.atlistSubmit = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubmit((Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = (RelativeLayout) view;
  }

  /**
   * Drops all three view references so the activity no longer holds its views once it is unbound.
   */
  public static void reset(AtListActivity target) {
    target.atlistAll = null;
    target.atlistSubmit = null;
    target.bottom_layout = null;
  }
}
