/*
 * Binds the eight view fields of MyJoinedSchoolItem to views looked up by id in a source, and
 * reset sets them back to null. The ids match MyJoinSchoolItem's, except that no button4 is looked
 * up.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyJoinedSchoolItem$$ViewInjector {
  /**
   * Each findRequiredView call throws, naming the field, if its id is missing from the source; the
   * cast requires the matching view class.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.MyJoinedSchoolItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tz_item_shool_icon, "field 'schoolIcon'");
    target.schoolIcon = (com.selvotec.android.doctor.activity.telorder.util.RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tz_item_shool_name_tv, "field 'schoolName'");
    target.schoolName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tz_item_founder_name, "field 'founder_name'");
    target.founder_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'grade'");
    target.grade = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hospital_office, "field 'hospitalOffice'");
    target.hospitalOffice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_course_student, "field 'courseStudent'");
    target.courseStudent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_status, "field 'statusParent'");
    target.statusParent = (android.widget.LinearLayout) view;
  }

  /**
   * Nulls the same eight fields that inject assigns.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.MyJoinedSchoolItem target) {
    target.schoolIcon = null;
    target.schoolName = null;
    target.founder_name = null;
    target.grade = null;
    target.hospitalOffice = null;
    target.courseStudent = null;
    target.status = null;
    target.statusParent = null;
  }
}
