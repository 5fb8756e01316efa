/*
 * Binds four views of DiscussDoctorSelectCommonActivity by resource id, casting each to its widget
 * type, and can set those four fields back to null.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DiscussDoctorSelectCommonActivity$$ViewInjector
{
  /**
   * The field name passed with each lookup names the field when its view cannot be found.
   */
  public static void inject(ButterKnife.Finder finder, DiscussDoctorSelectCommonActivity target, Object source)
  {
    target.pre_btn_doctor_select_all = 
      ((LinearLayout)finder.findRequiredView(source, R.id.pre_btn_doctor_select_all, "field 'pre_btn_doctor_select_all'"));
    target.btnConfirm = 
      ((Button)finder.findRequiredView(source, R.id.pre_btn_doctor_select_confirm, "field 'btnConfirm'"));
    target.selectAll = 
      ((ImageView)finder.findRequiredView(source, R.id.doctor_select_all, "field 'selectAll'"));
    target.rlSelectAll = 
      ((RelativeLayout)finder.findRequiredView(source, R.id.pre_rl_select_all, "field 'rlSelectAll'"));
  }

  /**
   * Nulls just the four fields that inject assigns.
   */
  public static void reset(DiscussDoctorSelectCommonActivity target)
  {
    target.pre_btn_doctor_select_all = null;
    target.btnConfirm = null;
    target.selectAll = null;
    target.rlSelectAll = null;
  }
}
