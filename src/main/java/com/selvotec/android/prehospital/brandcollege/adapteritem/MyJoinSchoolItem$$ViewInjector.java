/*
 * Binds the nine view fields of MyJoinSchoolItem to views looked up by id in a source, and clears
 * them again. inject asks ButterKnife's Finder for each id and casts the result to the field's
 * declared type. reset nulls the same fields so the item stops holding the views.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyJoinSchoolItem$$ViewInjector {
  /**
   * findRequiredView throws, naming the quoted field, when an id is absent from the source, so
   * every id here must exist in the item layout. A view of another class would fail at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.MyJoinSchoolItem target, Object source) {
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
    // button4 is cast to TextView to match the field type declared in MyJoinSchoolItem.
    view = finder.findRequiredView(source, R.id.button4, "field 'button4'");
    target.button4 = (android.widget.TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets; a field added to inject needs a matching line
   * here.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.MyJoinSchoolItem target) {
    target.schoolIcon = null;
    target.schoolName = null;
    target.founder_name = null;
    target.grade = null;
    target.hospitalOffice = null;
    target.courseStudent = null;
    target.status = null;
    target.statusParent = null;
    target.button4 = null;
  }
}
