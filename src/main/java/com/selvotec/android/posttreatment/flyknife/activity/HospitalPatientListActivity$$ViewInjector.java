package com.selvotec.android.posttreatment.flyknife.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Binds the two text views of HospitalPatientListActivity from the source view tree on inject and
 * clears them on reset. findRequiredView fails when an id is missing, and its description string
 * names the field in that failure.
 */
public class HospitalPatientListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flyknife.activity.HospitalPatientListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.flyknife.activity.HospitalPatientListActivity target) {
    target.tvBack = null;
    target.tvTitle = null;
  }
}
