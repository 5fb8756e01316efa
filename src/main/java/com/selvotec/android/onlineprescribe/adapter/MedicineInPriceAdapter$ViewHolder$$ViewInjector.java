/*
 * Binds the row views of a MedicineInPriceAdapter.ViewHolder. inject looks up each id in the
 * source view through the ButterKnife finder and stores it in the matching holder field; reset
 * clears those fields again. ButterKnife.inject in the holder's constructor reaches this inject,
 * so every id here must exist in item_medicine.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MedicineInPriceAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.adapter.MedicineInPriceAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted field name only describes a missing required view; each TextView cast assumes the
    // layout declares that id on a text view.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
      target.tvNumber = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_chufang_tag, "field 'tvChufangTag'");
      target.tvChufangTag = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_medicine_title, "field 'tvMedicineTitle'");
      target.tvMedicineTitle = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_now_price, "field 'tvNowPrice'");
      target.tvNowPrice = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
      target.tvOriginalPrice = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_medicine_formal, "field 'tvMedicineFormal'");
      target.tvMedicineFormal = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.divider_line, "field 'line'");
      // The divider stays a plain View, so any widget type may carry this id.
      target.line = view;
      
  }

  /**
   * Nulls every field so the holder drops its references to the row's views.
   */
  public static void reset(com.selvotec.android.onlineprescribe.adapter.MedicineInPriceAdapter.ViewHolder target) {
    target.tvNumber = null;
    target.tvChufangTag = null;
    target.tvMedicineTitle = null;
    target.tvNowPrice = null;
    target.tvOriginalPrice = null;
    target.tvMedicineFormal = null;
    target.line = null;
    
  }
}
