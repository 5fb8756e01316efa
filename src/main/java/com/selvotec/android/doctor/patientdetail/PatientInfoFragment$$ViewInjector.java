/*
 * Binds the views of PatientInfoFragment's layout to its public fields and sends clicks on ten of
 * those views to its single onClick method. inject looks up each id in a fixed order through the
 * given ButterKnife Finder and casts the view to the field's widget type. For clickable ids it
 * also attaches a debouncing listener that forwards the clicked view. reset undoes the field half
 * of inject by nulling each assigned field, and leaves the listeners on the views.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

/**
 * Has no state of its own; both methods act only on the fragment passed in as target.
 */
public class PatientInfoFragment$$ViewInjector {
  /**
   * source is what the Finder searches. findRequiredView throws, quoting the given description,
   * when an id is absent, so a layout lacking any listed id stops injection at that point with the
   * earlier fields already set.
   */
  public static void inject(ButterKnife.Finder finder, final PatientInfoFragment target, Object source) {
    View view;
    // The cast fails with ClassCastException if the layout gives this id a different widget type;
    // the same holds for every cast below.
    view = finder.findRequiredView(source, R.id.hide_case_header, "field 'hide_case_header' and method 'onClick'");
    target.hide_case_header = (ImageView) view;
    // The listener passes the clicked view to onClick, which tells sources apart by id.
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Plain field bindings like this one get no listener; the fragment only sets their text or
    // visibility.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = (TextView) view;
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_casecard_content, "field 'tv_casecard_content'");
    target.tv_casecard_content = (TextView) view;
    // Both a field and a click target: the field lets the fragment toggle its visibility, and the
    // click opens the shared-doctor list.
    view = finder.findRequiredView(source, R.id.look_doctors_ll, "field 'look_doctors_ll' and method 'onClick'");
    target.look_doctors_ll = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_visitcard_content, "field 'tv_visitcard_content'");
    target.tv_visitcard_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_diagnosis_content, "field 'tv_diagnosis_content'");
    target.tv_diagnosis_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addr_content, "field 'tv_addr_content'");
    target.tv_addr_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone_content, "field 'tv_phone_content'");
    target.tv_phone_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mark_content, "field 'tv_mark_content'");
    target.tv_mark_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rl_phone'");
    target.rl_phone = (RelativeLayout) view;
    // onClick has no case for the ids of sticky_temp or sticky, so clicks on either land in its
    // default branch and do nothing.
    view = finder.findRequiredView(source, R.id.ll_sticky_temp, "field 'sticky_temp' and method 'onClick'");
    target.sticky_temp = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sticky, "field 'sticky' and method 'onClick'");
    target.sticky = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_group, "field 'll_group'");
    target.ll_group = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_sex_age_address, "field 'rl_sex_age_address'");
    target.rl_sex_age_address = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_casecard, "field 'rl_casecard'");
    target.rl_casecard = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_visitcard, "field 'rl_visitcard'");
    target.rl_visitcard = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_mark, "field 'rl_mark'");
    target.rl_mark = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_information_content, "field 'll_information_content'");
    target.ll_information_content = (LinearLayout) view;
    // Its click opens the case editor. The fragment turns its clickability off when editing is not
    // allowed, which stops this listener firing.
    view = finder.findRequiredView(source, R.id.sc_patient_detail, "field 'sc_patient_detail' and method 'onClick'");
    target.sc_patient_detail = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
    target.attention = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_edit_patient_header, "field 'iv_edit_patient_header'");
    target.iv_edit_patient_header = (ImageView) view;
    // The two bottom-bar buttons below are bound as fields because showButtom switches which one
    // is visible.
    view = finder.findRequiredView(source, R.id.buttom_invitepatients, "field 'buttom_invitepatients' and method 'onClick'");
    target.buttom_invitepatients = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom, "field 'buttom'");
    target.buttom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.buttom_invitepatients_content, "field 'buttom_invitepatients_content'");
    target.buttom_invitepatients_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.buttom_communicate, "field 'buttom_communicate' and method 'onClick'");
    target.buttom_communicate = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The last three ids bind only the click handler, so no field is set and reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btn_add_patient_course, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hide_case_header_temp, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_add_patient_course_temp, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls, in the same order inject used, each field inject assigned, so the fragment stops
   * referencing its views. Listeners stay on the views and still hold target until the views
   * themselves are released.
   */
  public static void reset(PatientInfoFragment target) {
    target.hide_case_header = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.group = null;
    target.tv_casecard_content = null;
    target.look_doctors_ll = null;
    target.tv_visitcard_content = null;
    target.tv_diagnosis_content = null;
    target.tv_addr_content = null;
    target.tv_phone_content = null;
    target.tv_mark_content = null;
    target.rl_phone = null;
    target.sticky_temp = null;
    target.sticky = null;
    target.ll_group = null;
    target.rl_sex_age_address = null;
    target.rl_casecard = null;
    target.rl_visitcard = null;
    target.rl_mark = null;
    target.ll_information_content = null;
    target.sc_patient_detail = null;
    target.attention = null;
    target.iv_edit_patient_header = null;
    target.buttom_invitepatients = null;
    target.buttom = null;
    target.buttom_invitepatients_content = null;
    target.buttom_communicate = null;
  }
}
