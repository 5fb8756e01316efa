/*
 * Binds the seven views of one recipe drug row to the fields of CommonMedicineInUseRecipeAdapter's
 * ViewHolder, looking each one up by resource id in the inflated row view. ButterKnife's
 * findRequiredView fails if an id is missing, and the quoted field name is used in that error
 * message. reset sets all seven fields back to null, so the holder must be injected again before
 * it is reused.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CommonMedicineInUseRecipeAdapter$ViewHolder$$ViewInjector {
  /**
   * The ViewHolder constructor reaches this through ButterKnife.inject; each cast expects the
   * layout to use the matching widget type for that id, and both delete and edit are TextViews.
   */
  public static void inject(ButterKnife.Finder finder, final CommonMedicineInUseRecipeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_name, "field 'tv_common_name'");
    target.tv_common_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'tv_standard'");
    target.tv_standard = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_medicine_lost, "field 'tv_medicine_lost'");
    target.tv_medicine_lost = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_medicine_suggestion, "field 'tv_medicine_suggestion'");
    target.tv_medicine_suggestion = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_delete_medicine, "field 'img_delete_medicine'");
    target.img_delete_medicine = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_edit_medicine, "field 'tv_edit_medicine'");
    target.tv_edit_medicine = (TextView) view;
  }

  /**
   * Clears every field that inject set, in the same order.
   */
  public static void reset(CommonMedicineInUseRecipeAdapter.ViewHolder target) {
    target.tv_common_name = null;
    target.tv_standard = null;
    target.tvNumber = null;
    target.tv_medicine_lost = null;
    target.tv_medicine_suggestion = null;
    target.img_delete_medicine = null;
    target.tv_edit_medicine = null;
  }
}
