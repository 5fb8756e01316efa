/*
 * Binds KeySearchActivity's views from its layout: inject finds each required view, stores three
 * of them in the activity's fields, and gives the clear icon and the cancel text debouncing click
 * listeners that both forward to the activity's onClick. reset nulls the stored fields.
 */
package com.selvotec.android.doctor.groups.groups;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class KeySearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final KeySearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_home, "field 'mSearchEdit'");
    target.mSearchEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_search_home_clear, "field 'mSearchClear' and method 'onClick'");
    target.mSearchClear = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_list_no_patient, "field 'noPatient'");
    target.noPatient = (TextView) view;
    // The cancel text gets only a click listener; no field holds it.
    view = finder.findRequiredView(source, R.id.tv_search_list_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the field references only; the listeners stay attached to the views.
   */
  public static void reset(KeySearchActivity target) {
    target.mSearchEdit = null;
    target.mSearchClear = null;
    target.noPatient = null;
  }
}
