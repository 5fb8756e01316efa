/*
 * Binds the five view fields of MyManageSchoolItem to views looked up by id in a source, and
 * clears them in reset. Unlike the other item injectors, it casts the icon to ImageView and reads
 * the hospital text from tz_item_hospital_departments.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyManageSchoolItem$$ViewInjector {
  /**
   * Each id must exist in the manage layout, or findRequiredView throws with the named field.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.MyManageSchoolItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tz_item_shool_icon, "field 'school_icon'");
    target.school_icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tz_item_shool_name_tv, "field 'school_name'");
    target.school_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tz_item_founder_name, "field 'founder_name'");
    target.founder_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tz_item_hospital_departments, "field 'hospital_departments'");
    target.hospital_departments = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_item_content, "field 'content'");
    target.content = (android.widget.TextView) view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.MyManageSchoolItem target) {
    target.school_icon = null;
    target.school_name = null;
    target.founder_name = null;
    target.hospital_departments = null;
    target.content = null;
  }
}
