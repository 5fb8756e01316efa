/*
 * Binds seven views of DiscussDoctorSelectActivity to its fields and clears them again. inject
 * looks each view up by resource id in the given source, casts it to the field's widget type and
 * assigns it. reset sets the same seven fields back to null.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DiscussDoctorSelectActivity$$ViewInjector
{
  /**
   * Each lookup passes the field name as its description, so a view that cannot be found can be
   * reported by the field it was meant for. The cast decides the widget type: a view of another
   * class fails at this line.
   */
  public static void inject(ButterKnife.Finder finder, DiscussDoctorSelectActivity target, Object source)
  {
    target.btnSearchDoctor = 
      ((LinearLayout)finder.findRequiredView(source, R.id.pre_ll_header_search, "field 'btnSearchDoctor'"));
    target.pre_btn_doctor_select_all = 
      ((LinearLayout)finder.findRequiredView(source, R.id.pre_btn_doctor_select_all, "field 'pre_btn_doctor_select_all'"));
    target.btnConfirm = 
      ((Button)finder.findRequiredView(source, R.id.pre_btn_doctor_select_confirm, "field 'btnConfirm'"));
    target.selectAll = 
      ((ImageView)finder.findRequiredView(source, R.id.doctor_select_all, "field 'selectAll'"));
    target.rlSelectAll = 
      ((RelativeLayout)finder.findRequiredView(source, R.id.pre_rl_select_all, "field 'rlSelectAll'"));
    target.titleLayout = 
      ((LinearLayout)finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"));
    // This field is the only one whose id comes from the com.suirui.zhumu R class; every other id
    // comes from the app's own R.
    target.title = 
      ((TextView)finder.findRequiredView(source, com.suirui.zhumu.R.id.title, "field 'title'"));
  }

  /**
   * Nulls exactly the fields that inject assigns, so the activity stops holding those views.
   */
  public static void reset(DiscussDoctorSelectActivity target)
  {
    target.btnSearchDoctor = null;
    target.pre_btn_doctor_select_all = null;
    target.btnConfirm = null;
    target.selectAll = null;
    target.rlSelectAll = null;
    target.titleLayout = null;
    target.title = null;
  }
}
