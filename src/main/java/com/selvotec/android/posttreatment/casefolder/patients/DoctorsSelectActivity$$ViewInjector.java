/*
 * Binds the four view fields of DoctorsSelectActivity from a source through the ButterKnife Finder
 * and sends clicks on the search edit to the activity's onClick; reset sets the same fields back
 * to null.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class DoctorsSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.patients.DoctorsSelectActivity target, Object source) {
    View view;
    // findRequiredView reports the given description in its error when the id is not found, so
    // each id bound here must exist in the source layout.
    view = finder.findRequiredView(source, R.id.ll_doctor_empty, "field 'mDoctorEmpty'");
    target.mDoctorEmpty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_header_search_edit, "field 'mSearchEdit' and method 'onClick'");
    target.mSearchEdit = (EditText) view;
    // The debouncing listener collapses rapid repeat clicks, so quick repeated taps on the search
    // box do not each call onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_header_search_clear, "field 'mSearchClear'");
    target.mSearchClear = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ptt_group_doctor_tip, "field 'mGroupDoctorTip'");
    target.mGroupDoctorTip = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject set, dropping the activity's references to those views.
   */
  public static void reset(com.selvotec.android.posttreatment.casefolder.patients.DoctorsSelectActivity target) {
    target.mDoctorEmpty = null;
    target.mSearchEdit = null;
    target.mSearchClear = null;
    target.mGroupDoctorTip = null;
  }
}
