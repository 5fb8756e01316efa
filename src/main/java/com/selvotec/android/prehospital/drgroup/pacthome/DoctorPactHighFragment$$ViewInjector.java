/*
 * Connects a DoctorPactHighFragment to its inflated layout. inject looks up three views by id in
 * the given source: two are stored in the fragment's fields, and clicks on the third are routed to
 * startPact. reset clears the two fields again. inject can only succeed once the layout exists,
 * because every lookup is required.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroup.components.ProvinceCoverView;

public class DoctorPactHighFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent, naming the field or method in its message. The
   * casts throw if the layout holds another view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactHighFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_high_loc_count, "field 'pre_fragment_doctorpact_high_loc_count'");
    target.pre_fragment_doctorpact_high_loc_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_high_coverview, "field 'pre_fragment_doctorpact_high_coverview'");
    target.pre_fragment_doctorpact_high_coverview = (ProvinceCoverView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_high_start, "method 'startPact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.startPact(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactHighFragment target) {
    target.pre_fragment_doctorpact_high_loc_count = null;
    target.pre_fragment_doctorpact_high_coverview = null;
  }
}
