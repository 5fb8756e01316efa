/*
 * Binds seven views of PhaDoctorSelectActivity to its fields and clears them again. inject looks
 * up each view in source by resource id, casts it to the field's type and assigns it. reset sets
 * the same seven fields to null. inject must run before the activity uses any of these fields.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PhaDoctorSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorSelectActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when source has no view
    // with this id, so a layout missing any of these ids stops the whole binding.
    view = finder.findRequiredView(source, R.id.pre_ll_header_search, "field 'btnSearchDoctor'");
    target.btnSearchDoctor = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pre_btn_doctor_select_all, "field 'pre_btn_doctor_select_all'");
    target.pre_btn_doctor_select_all = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pre_btn_doctor_select_confirm, "field 'btnConfirm'");
    target.btnConfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.doctor_select_all, "field 'selectAll'");
    target.selectAll = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_rl_select_all, "field 'rlSelectAll'");
    target.rlSelectAll = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (LinearLayout) view;
    // The title id comes from a different R class than the other six ids.
    view = finder.findRequiredView(source, com.suirui.zhumu.R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorSelectActivity target) {
    target.btnSearchDoctor = null;
    target.pre_btn_doctor_select_all = null;
    target.btnConfirm = null;
    target.selectAll = null;
    target.rlSelectAll = null;
    target.titleLayout = null;
    target.title = null;
  }
}
