/*
 * Binds the course fragment's views by resource id and sends clicks on three of them to the
 * fragment's single onClick handler. reset later clears the four view fields.
 */
package com.selvotec.android.doctor.home;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AddPatientCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.home.AddPatientCourseFragment target, Object source) {
    View view;
    // Each description string names what the view is bound to, and ButterKnife puts it in the
    // error it raises when the required view is missing.
    view = finder.findRequiredView(source, R.id.sp_add_patientcourse_select_type, "field 'selectType'");
    target.selectType = (Spinner) view;
    view = finder.findRequiredView(source, R.id.sp_add_select_type, "field 'tv_selectType' and method 'onClick'");
    target.tv_selectType = (TextView) view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_patientcourse_select_date, "field 'selectDate' and method 'onClick'");
    target.selectDate = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_add_patientcourse_mark, "field 'inputContent'");
    target.inputContent = (EditText) view;
    // The record view gets a listener but no field, so reset has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.iv_add_patientcourse_record, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.doctor.home.AddPatientCourseFragment target) {
    target.selectType = null;
    target.tv_selectType = null;
    target.selectDate = null;
    target.inputContent = null;
  }
}
