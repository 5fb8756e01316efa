/*
 * Binds the five view fields of AddLowerDoctorFragment from a layout and clears them again. inject
 * looks up each id through finder.findRequiredView, casts the result and assigns it; reset sets
 * all five back to null so the fragment keeps no view references.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class AddLowerDoctorFragment$$ViewInjector {
  /**
   * The text argument names the target field in the finder's error when a view is missing; a view
   * of another class fails at the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final AddLowerDoctorFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctor_faculty_ed, "field 'doctor_faculty'");
    target.doctor_faculty = (EditText) view;
    view = finder.findRequiredView(source, R.id.doctor_name_ed, "field 'doctor_name'");
    target.doctor_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.doctor_contact_ed, "field 'doctor_contact'");
    target.doctor_contact = (EditText) view;
    view = finder.findRequiredView(source, R.id.address_book_iv, "field 'address_book'");
    target.address_book = (ImageView) view;
    view = finder.findRequiredView(source, R.id.add_doctor_determine_bt, "field 'add_doctor_determine'");
    target.add_doctor_determine = (Button) view;
  }

  public static void reset(AddLowerDoctorFragment target) {
    target.doctor_faculty = null;
    target.doctor_name = null;
    target.doctor_contact = null;
    target.address_book = null;
    target.add_doctor_determine = null;
  }
}
