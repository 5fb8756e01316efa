/*
 * ButterKnife binding helper for HomeFragment. inject looks up each view by its id in source and
 * stores it in the matching public field of the fragment. reset clears the same fields so the
 * fragment no longer holds the views.
 */
package com.selvotec.android.basic.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.home.HomeFragment target, Object source) {
    View view;
    // findRequiredView fails, naming the field in the given text, when the id is absent. Each cast
    // then requires the layout view to be of the field's type.
    view = finder.findRequiredView(source, R.id.tv_index_doctor_patient_allcnt, "field 'patientManageCount'");
    target.patientManageCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_index_doctor_photo, "field 'doctorPhoto'");
    target.doctorPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_index_doctor_name, "field 'doctorName'");
    target.doctorName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_index_banner, "field 'indexBanner'");
    target.indexBanner = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_index_doctor_patient_nowallcnt, "field 'reportToday'");
    target.reportToday = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_index_red_point, "field 'redPoint'");
    target.redPoint = (android.widget.ImageView) view;
  }

  public static void reset(com.selvotec.android.basic.home.HomeFragment target) {
    target.patientManageCount = null;
    target.doctorPhoto = null;
    target.doctorName = null;
    target.indexBanner = null;
    target.reportToday = null;
    target.redPoint = null;
  }
}
