/*
 * Binds and clears the row views of TrainingClassAdapterItem. inject finds each required id in the
 * source and casts it into its field, and reset nulls the same five fields.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class TrainingClassAdapterItem$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the row
   * layout, so pre_item_commend_class_layout must define all five.
   */
  public static void inject(ButterKnife.Finder finder, final TrainingClassAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tz_item_shool_icon, "field 'tzItemShoolIcon'");
    target.tzItemShoolIcon = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tz_item_shool_name_tv, "field 'tzItemShoolNameTv'");
    target.tzItemShoolNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_item_founder_name, "field 'tzItemFounderName'");
    target.tzItemFounderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_item_reading, "field 'preItemReading'");
    target.preItemReading = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_student_course_tv, "field 'tzStudentCourseTv'");
    target.tzStudentCourseTv = (TextView) view;
  }

  public static void reset(TrainingClassAdapterItem target) {
    target.tzItemShoolIcon = null;
    target.tzItemShoolNameTv = null;
    target.tzItemFounderName = null;
    target.preItemReading = null;
    target.tzStudentCourseTv = null;
  }
}
