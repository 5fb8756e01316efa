/*
 * Binds the views of DoctorBaseInfoActivity to its fields and routes their clicks to its onClick,
 * then clears those fields again. inject looks up each view by id in source and casts it where the
 * field type is narrower than View. It wraps every click in a DebouncingOnClickListener, so rapid
 * repeat taps collapse into a single onClick call. reset nulls the fields that inject assigned.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class DoctorBaseInfoActivity$$ViewInjector {
  /**
   * findRequiredView throws if an id is missing from source, and the description text names the
   * binding in that error. The lookups are independent of each other, so their order does not
   * matter. All eight click handlers forward to the same target.onClick, which tells the views
   * apart by id.
   */
  public static void inject(ButterKnife.Finder finder, final DoctorBaseInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onClick'");
    // The view for tv_sex must really be an EditText in the layout, or this cast fails at bind
    // time; the same holds for the other casts below.
    target.tv_sex = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bir, "field 'tv_bir' and method 'onClick'");
    target.tv_bir = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_bir_des = (TextView) finder.findRequiredView(source, R.id.tv_bir_des, "field 'tv_bir_des'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade' and method 'onClick'");
    target.tv_grade = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edu_grade, "field 'tv_edu_grade' and method 'onClick'");
    target.tv_edu_grade = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'll_grade' and method 'onClick'");
    target.ll_grade = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_edu_grade, "field 'll_edu_grade' and method 'onClick'");
    target.ll_edu_grade = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    // ll_sex and ll_bir are bound only for clicks and have no field to hold them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bir, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, but leaves the click listeners attached to the views
   * themselves.
   */
  public static void reset(DoctorBaseInfoActivity target) {
    target.tv_sex = null;
    target.tv_bir = null;
    target.tv_bir_des = null;
    target.tv_grade = null;
    target.tv_edu_grade = null;
    target.ll_grade = null;
    target.ll_edu_grade = null;
    target.line1 = null;
    target.line2 = null;
  }
}
