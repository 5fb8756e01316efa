/*
 * Binds the new-case screen's views to the activity's fields and wires its click handling. inject
 * looks up each required view by id in the source and casts it into the matching field of the
 * target. For the group, birthday and photo views it also attaches a debouncing listener that
 * forwards the click to the activity's onClick. reset nulls the same fields again.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CreateNewCaseActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, whose last argument names the binding that needs the view.
   * A layout missing any of these ids therefore fails here, during inject, rather than later with
   * a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patients.CreateNewCaseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_create_select_group, "field 'mTVSelectGroup' and method 'onClick'");
    target.mTVSelectGroup = (android.widget.TextView) view;
    // The debouncing listener drops repeat taps that arrive before the next frame, so one quick
    // double tap reaches onClick once. The same listener shape is repeated for the birthday and
    // photo views.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mEtInputName = (android.widget.EditText) finder.findRequiredView(source, R.id.et_create_input_name, "field 'mEtInputName'");
    view = finder.findRequiredView(source, R.id.sp_create_select_sex, "field 'mSpSelectSex'");
    target.mSpSelectSex = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.et_create_input_age, "field 'mEtInputAge'");
    target.mEtInputAge = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_create_select_birthday, "field 'mTvBirthday' and method 'onClick'");
    target.mTvBirthday = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mEtInputPhone = (android.widget.EditText) finder.findRequiredView(source, R.id.et_create_input_phone, "field 'mEtInputPhone'");
    view = finder.findRequiredView(source, R.id.sp_create_select_province, "field 'mSpProvince'");
    target.mSpProvince = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.sp_create_select_city, "field 'mSpCity'");
    target.mSpCity = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.sp_create_select_part_id, "field 'mSpPartId'");
    target.mSpPartId = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.et_create_input_part_id, "field 'mEtInputPartId'");
    target.mEtInputPartId = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_create_input_diagnose, "field 'mEtInputDiagnose'");
    target.mEtInputDiagnose = (android.widget.EditText) view;
    // The photo view has a click binding but no field, which is why reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_create_select_photo, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all eleven fields that inject assigned. The click listeners are not removed here and
   * stay attached to the views.
   */
  public static void reset(com.selvotec.android.doctor.patients.CreateNewCaseActivity target) {
    target.mTVSelectGroup = null;
    target.mEtInputName = null;
    target.mSpSelectSex = null;
    target.mEtInputAge = null;
    target.mTvBirthday = null;
    target.mEtInputPhone = null;
    target.mSpProvince = null;
    target.mSpCity = null;
    target.mSpPartId = null;
    target.mEtInputPartId = null;
    target.mEtInputDiagnose = null;
  }
}
