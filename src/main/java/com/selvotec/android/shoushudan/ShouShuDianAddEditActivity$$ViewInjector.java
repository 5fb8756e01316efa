/*
 * Binds the views of ShouShuDianAddEditActivity's layout to the activity's fields and attaches two
 * click handlers. inject looks up each view by resource id in source through the ButterKnife
 * Finder, casts it to the field's widget type and stores it on target. reset later clears those
 * same fields. The activity reaches inject through ButterKnife.inject at the start of
 * onViewCreated, and every later use of these fields depends on that call having run.
 */
package com.selvotec.android.shoushudan;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ShouShuDianAddEditActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which in ButterKnife throws when the id is absent
   * from source. The quoted description names the field or method that needed the view. A view of
   * the wrong widget type fails at the cast instead, so inject either assigns each field in turn
   * or stops partway with an exception.
   */
  public static void inject(ButterKnife.Finder finder, final ShouShuDianAddEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'selectAddress'");
    target.tvAddress = (TextView) view;
    // The address text view is both a field and the trigger for selectAddress.
    // DebouncingOnClickListener filters out rapid repeated clicks before they reach the activity
    // method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.et_hospital_name, "field 'etHospitalName'");
    target.etHospitalName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_price_total, "field 'etPriceTotal'");
    target.etPriceTotal = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_price_hint, "field 'tvPriceHint'");
    target.tvPriceHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address_hint, "field 'tvAddressHint'");
    target.tvAddressHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact_hint, "field 'tvContactHint'");
    target.tvContactHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone_hint, "field 'tvPhoneHint'");
    target.tvPhoneHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.shoushu_time_rg, "field 'rgShoushuTime'");
    target.rgShoushuTime = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.shoushu_time_1, "field 'rbShoushuTime1'");
    target.rbShoushuTime1 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.shoushu_time_2, "field 'rbShoushuTime2'");
    target.rbShoushuTime2 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.shoushu_time_3, "field 'rbShoushuTime3'");
    target.rbShoushuTime3 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.shoushu_time_4, "field 'rbShoushuTime4'");
    target.rbShoushuTime4 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.shoushu_time_5, "field 'rbShoushuTime5'");
    target.rbShoushuTime5 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.shoushu_time_6, "field 'rbShoushuTime6'");
    target.rbShoushuTime6 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.et_time_other, "field 'etTimeOther'");
    target.etTimeOther = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rlChuZhenPrice'");
    target.rlChuZhenPrice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rb_support_yes, "field 'rb_support_yes'");
    target.rb_support_yes = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_support_no, "field 'rb_support_no'");
    target.rb_support_no = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_support_unsure, "field 'rb_support_unsure'");
    target.rb_support_unsure = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rg_support, "field 'rg_support'");
    target.rg_support = (RadioGroup) view;
    // The bottom bar is looked up only to attach commitClick. It is stored in no field, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_bottom, "method 'commitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.commitClick();
        }
      });
  }

  /**
   * Nulls each of the fields that inject assigns, so the activity stops holding those views. The
   * click listeners stay on the views themselves and are not removed here. Any field access after
   * reset sees null.
   */
  public static void reset(ShouShuDianAddEditActivity target) {
    target.tvAddress = null;
    target.etHospitalName = null;
    target.etPriceTotal = null;
    target.etPrice = null;
    target.etContact = null;
    target.etPhone = null;
    target.tvPriceHint = null;
    target.tvAddressHint = null;
    target.tvContactHint = null;
    target.tvPhoneHint = null;
    target.rgShoushuTime = null;
    target.rbShoushuTime1 = null;
    target.rbShoushuTime2 = null;
    target.rbShoushuTime3 = null;
    target.rbShoushuTime4 = null;
    target.rbShoushuTime5 = null;
    target.rbShoushuTime6 = null;
    target.etTimeOther = null;
    target.rlChuZhenPrice = null;
    target.rb_support_yes = null;
    target.rb_support_no = null;
    target.rb_support_unsure = null;
    target.rg_support = null;
  }
}
