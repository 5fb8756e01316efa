/*
 * ButterKnife binding helper for UnautherizedDoctorFragment. inject finds the title text view and
 * the right-hand title view by id in source and stores them in the fragment's package-private
 * fields. reset sets both back to null.
 */
package com.selvotec.android.basic.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class UnautherizedDoctorFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.home.UnautherizedDoctorFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_title_content, "field 'pre_title_content'");
    target.pre_title_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_title_right, "field 'pre_title_right'");
    target.pre_title_right = (android.widget.TextView) view;
  }

  public static void reset(com.selvotec.android.basic.home.UnautherizedDoctorFragment target) {
    target.pre_title_content = null;
    target.pre_title_right = null;
  }
}
