/*
 * Looks up each view of one list row by id in the given source and stores it in the matching
 * adapter field, and reset nulls all ten fields. Every lookup is required, so the row layout must
 * contain each id, and three views are cast to ImageView while the other seven are cast to
 * TextView, so the view types in the layout must match those casts.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientCaseInDiscussAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientCaseInDiscussAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_is_unread, "field 'ivIsUnread'");
    target.ivIsUnread = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'tvPatientSex'");
    target.tvPatientSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge'");
    target.tvPatientAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dignose_content, "field 'tvDignoseContent'");
    target.tvDignoseContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_at_content, "field 'tvAtContent'");
    target.tvAtContent = (TextView) view;
    // tv_is_important and tv_is_discuss, like iv_is_unread, must be ImageViews to fit the
    // adapter's field types.
    view = finder.findRequiredView(source, R.id.tv_is_important, "field 'tvIsImportant'");
    target.tvIsImportant = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_is_discuss, "field 'tvIsDiscuss'");
    target.tvIsDiscuss = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_case_time, "field 'tvCaseTime'");
    target.tvCaseTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_is_at, "field 'tvIsAt'");
    target.tvIsAt = (TextView) view;
  }

  /**
   * Clears every injected field so the adapter no longer references the row's views.
   */
  public static void reset(PatientCaseInDiscussAdapter target) {
    target.ivIsUnread = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvDignoseContent = null;
    target.tvAtContent = null;
    target.tvIsImportant = null;
    target.tvIsDiscuss = null;
    target.tvCaseTime = null;
    target.tvIsAt = null;
  }
}
