/*
 * Binds the views and click handler that AddPatientCourseActivity declares. inject looks up three
 * required views in the given source, casts them to their layout types and stores them in the
 * activity's fields. It then wires the delete-image view to the activity's onClick through a
 * debounced listener. reset nulls the three fields again, so they are only usable between the two
 * calls.
 */
package com.selvotec.android.doctor.patientcourse;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddPatientCourseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patientcourse.AddPatientCourseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.rcChat_popup, "field 'rcChat_popup'");
    target.rcChat_popup = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.btn_rcd, "field 'btn_rcd'");
    target.btn_rcd = (android.widget.RelativeLayout) view;
    // This view is only given a listener and never stored in a field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_delete_img, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.doctor.patientcourse.AddPatientCourseActivity target) {
    target.ll_bottom = null;
    target.rcChat_popup = null;
    target.btn_rcd = null;
  }
}
