/*
 * Binds the eight view fields of DepartmentHomeItem to views found by id in a source, and clears
 * them again. inject looks up each id through the ButterKnife Finder, which names the quoted field
 * when a required view is missing, and then casts the view to the field's type. reset sets every
 * field back to null, so the item no longer refers to those views.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DepartmentHomeItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DepartmentHomeItem target, Object source) {
    View view;
    // Each cast must match the view class declared in the layout, or a ClassCastException is
    // raised here.
    view = finder.findRequiredView(source, R.id.tz_item_shool_icon_dep, "field 'shool_icon'");
    target.shool_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tz_item_shool_name_tv_dep, "field 'shool_name'");
    target.shool_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_item_founder_name_dep, "field 'founder_name'");
    target.founder_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_item_hospital_departments_dep, "field 'hospital_departments'");
    target.hospital_departments = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_college_people_number, "field 'people_number'");
    target.people_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_college_article_number, "field 'article_number'");
    target.article_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_college_video_number, "field 'video_number'");
    target.video_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_item_deab_recommend_tv, "field 'deab_recommend'");
    target.deab_recommend = (ImageView) view;
  }

  /**
   * After reset every field stays null until inject runs again on a new source.
   */
  public static void reset(DepartmentHomeItem target) {
    target.shool_icon = null;
    target.shool_name = null;
    target.founder_name = null;
    target.hospital_departments = null;
    target.people_number = null;
    target.article_number = null;
    target.video_number = null;
    target.deab_recommend = null;
  }
}
