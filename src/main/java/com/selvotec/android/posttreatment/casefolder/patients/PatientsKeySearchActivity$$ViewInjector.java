/*
 * Binds PatientsKeySearchActivity's views by resource id and routes its clicks. inject takes each
 * required view from source through the finder, casts it into the matching field, and attaches
 * debounced click listeners that call target.onClick for the clear icon and the cancel text. reset
 * nulls the three bound fields.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientsKeySearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientsKeySearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_home, "field 'mSearchEdit'");
    target.mSearchEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_search_home_clear, "field 'mSearchClear' and method 'onClick'");
    target.mSearchClear = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search_list_no_patient, "field 'noPatient'");
    target.noPatient = (TextView) view;
    // The cancel text has no field on the activity; it is only looked up so its click can reach
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_search_list_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onClick(v);
        }
      });
  }

  public static void reset(PatientsKeySearchActivity target) {
    target.mSearchEdit = null;
    target.mSearchClear = null;
    target.noPatient = null;
  }
}
