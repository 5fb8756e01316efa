/*
 * Binds eighteen view fields of EmitSurgeryCardFragment to their layout ids, and later clears them
 * again. inject must run before the fragment reads any of these fields. reset sets each field that
 * inject filled back to null.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EmitSurgeryCardFragment$$ViewInjector{
  /**
   * Looks up each id in source through the finder and casts the result to the field's declared
   * type, so a view of another class under that id fails here with a ClassCastException. The
   * quoted text in each call names the field and is what the finder reports when the id cannot be
   * found, so it should match the field being filled.
   */
  public static void inject(ButterKnife.Finder finder, final EmitSurgeryCardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surgery_patient_content_tv, "field 'patient_content'");
    target.patient_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.surgery_patient_location_tv, "field 'patient_location'");
    target.patient_location = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_one_tv, "field 'next_one_tv'");
    target.next_one_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_one_et, "field 'next_one_et'");
    target.next_one_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.next_one_iv, "field 'next_one_iv'");
    target.next_one_iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.next_two_tv, "field 'next_two_tv'");
    target.next_two_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_two_et, "field 'next_two_et'");
    target.next_two_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.next_two_iv, "field 'next_two_iv'");
    target.next_two_iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.next_three_et, "field 'next_three_et'");
    target.next_three_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.next_three_iv, "field 'next_three_iv'");
    target.next_three_iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cooper_hospital_tv, "field 'cooper_hospital_tv'");
    target.cooper_hospital_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.cooper_hospital_layout, "field 'cooper_hospital_layout'");
    target.cooper_hospital_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.not_cooper_hospital_tv, "field 'not_cooper_hospital'");
    target.not_cooper_hospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_cooper_hospital_tv, "field 'add_cooper_hospital'");
    target.add_cooper_hospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.open_surgery_order_bt, "field 'open_surgery_order'");
    target.open_surgery_order = (Button) view;
    view = finder.findRequiredView(source, R.id.surgery_time_choose, "field 'surgery_time_choose'");
    target.surgery_time_choose = (TextView) view;
    // The description and the field keep the spelling surger_time_show used by the fragment, while
    // the layout id is surgery_time_show.
    view = finder.findRequiredView(source, R.id.surgery_time_show, "field 'surger_time_show'");
    target.surger_time_show = (TextView) view;
    view = finder.findRequiredView(source, R.id.surgery_time_rechoose, "field 'surgery_time_rechoose'");
    target.surgery_time_rechoose = (ImageView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order; a field added to inject
   * needs a matching line here.
   */
  public static void reset(EmitSurgeryCardFragment target) {
    target.patient_content = null;
    target.patient_location = null;
    target.next_one_tv = null;
    target.next_one_et = null;
    target.next_one_iv = null;
    target.next_two_tv = null;
    target.next_two_et = null;
    target.next_two_iv = null;
    target.next_three_et = null;
    target.next_three_iv = null;
    target.cooper_hospital_tv = null;
    target.cooper_hospital_layout = null;
    target.not_cooper_hospital = null;
    target.add_cooper_hospital = null;
    target.open_surgery_order = null;
    target.surgery_time_choose = null;
    target.surger_time_show = null;
    target.surgery_time_rechoose = null;
  }
}
