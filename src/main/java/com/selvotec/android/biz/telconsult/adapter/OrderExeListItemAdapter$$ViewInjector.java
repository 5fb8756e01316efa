/*
 * Connects the twelve fields of OrderExeListItemAdapter to views in one row. inject finds each
 * view by its R.id in source, casts it to the field's type and stores it. reset sets all twelve
 * fields back to null.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OrderExeListItemAdapter$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, with the quoted field name in its
   * message. The row layout therefore has to contain every one of these ids.
   */
  public static void inject(ButterKnife.Finder finder, final OrderExeListItemAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tv_patient_name'");
    target.tv_patient_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_sex, "field 'tv_doctor_sex'");
    target.tv_doctor_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_age, "field 'tv_doctor_age'");
    target.tv_doctor_age = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_address, "field 'tv_doctor_address'");
    target.tv_doctor_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone_time, "field 'tv_phone_time'");
    target.tv_phone_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tv_hospital_name'");
    target.tv_hospital_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail_tel, "field 'tv_detail_tel'");
    target.tv_detail_tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time_state, "field 'tv_time_state'");
    target.tv_time_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_Confirm, "field 'tv_Confirm'");
    target.tv_Confirm = (TextView) view;
    // rl_tel_wait_call is the only field cast to RelativeLayout; all the others are TextViews. A
    // layout whose view at one of these ids has a different type fails the cast here.
    view = finder.findRequiredView(source, R.id.rl_tel_wait_call, "field 'rl_tel_wait_call'");
    target.rl_tel_wait_call = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.red_point_list, "field 'red_point_list'");
    target.red_point_list = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_biz_tag, "field 'tv_biz_tag'");
    target.tv_biz_tag = (TextView) view;
  }

  /**
   * After reset the adapter holds no views, so bindData needs a fresh inject before it runs again.
   */
  public static void reset(OrderExeListItemAdapter target) {
    target.tv_patient_name = null;
    target.tv_doctor_sex = null;
    target.tv_doctor_age = null;
    target.tv_doctor_address = null;
    target.tv_phone_time = null;
    target.tv_hospital_name = null;
    target.tv_detail_tel = null;
    target.tv_time_state = null;
    target.tv_Confirm = null;
    target.rl_tel_wait_call = null;
    target.red_point_list = null;
    target.tv_biz_tag = null;
  }
}
