/*
 * Binds and clears the header view fields of StudentListFragment. inject looks up each required
 * view by resource id in the given source and casts it into the matching field; reset sets the
 * same five fields back to null. StudentListFragment runs inject when its list header is set up
 * and reset when its view is destroyed.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class StudentListFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so the header
   * layout must contain all five ids.
   */
  public static void inject(ButterKnife.Finder finder, final StudentListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_student_join_training_class, "field 'preStudentJoinTrainingClass'");
    target.preStudentJoinTrainingClass = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_student_admin_header, "field 'preStudentAdminHeader'");
    target.preStudentAdminHeader = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pre_student_admin_header_tv, "field 'preStudentAdminHeaderTv'");
    target.preStudentAdminHeaderTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_student_join_layout, "field 'preStudentJoinLayout'");
    target.preStudentJoinLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pre_student_viewAnimator, "field 'preStudentViewAnimator'");
    target.preStudentViewAnimator = (ViewAnimator) view;
  }

  public static void reset(StudentListFragment target) {
    target.preStudentJoinTrainingClass = null;
    target.preStudentAdminHeader = null;
    target.preStudentAdminHeaderTv = null;
    target.preStudentJoinLayout = null;
    target.preStudentViewAnimator = null;
  }
}
