/*
 * Binds the views of a CaseListInnerAdapterItem row to that item's fields and later releases them.
 * ButterKnife.inject on such an item resolves to this class by its name, so the field names here
 * must match the item's fields.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CaseListInnerAdapterItem$$ViewInjector
{
  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field description if
   * the view is absent. The result is cast to the field's view type, so the widget types in the
   * layout must match.
   */
  public static void inject(ButterKnife.Finder finder, CaseListInnerAdapterItem target, Object source)
  {
    View isDiscussView = finder.findRequiredView(source, R.id.pre_iv_caselist_isdiscuss, "field 'ivIsDiscuss'");
    target.ivIsDiscuss = ((ImageView)isDiscussView);
    View selectView = finder.findRequiredView(source, R.id.pre_iv_caselist_select, "field 'ivIsSelect'");
    target.ivIsSelect = ((ImageView)selectView);
    View nameView = finder.findRequiredView(source, R.id.pre_tv_caselist_name, "field 'tvPatientName'");
    target.tvPatientName = ((TextView)nameView);
    View genderView = finder.findRequiredView(source, R.id.pre_tv_caselist_gender, "field 'tvPatientGender'");
    target.tvPatientGender = ((TextView)genderView);
    View ageView = finder.findRequiredView(source, R.id.pre_tv_caselist_age, "field 'tvPatientAge'");
    target.tvPatientAge = ((TextView)ageView);
    View confirmView = finder.findRequiredView(source, R.id.pre_tv_caselist_confirm, "field 'tvConfirm'");
    target.tvConfirm = ((TextView)confirmView);
    View dataView = finder.findRequiredView(source, R.id.pre_tv_caselist_data, "field 'tvData'");
    target.tvData = ((TextView)dataView);
    View importantView = finder.findRequiredView(source, R.id.pre_iv_caselist_important, "field 'ivImportant'");
    target.ivImportant = ((ImageView)importantView);
  }

  /**
   * Nulls every view field, so the item no longer holds the row's views.
   */
  public static void reset(CaseListInnerAdapterItem target)
  {
    target.ivIsDiscuss = null;
    target.ivIsSelect = null;
    target.tvPatientName = null;
    target.tvPatientGender = null;
    target.tvPatientAge = null;
    target.tvConfirm = null;
    target.tvData = null;
    target.ivImportant = null;
  }
}
