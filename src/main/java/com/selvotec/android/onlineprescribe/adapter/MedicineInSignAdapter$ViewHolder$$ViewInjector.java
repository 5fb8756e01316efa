/*
 * Binds the row views of a MedicineInSignAdapter.ViewHolder. inject finds each id in the source
 * view through the ButterKnife finder and stores it in the holder, and reset nulls those fields.
 * Every id must be present in item_medicine_in_sign.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MedicineInSignAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.adapter.MedicineInSignAdapter.ViewHolder target, Object source) {
    View view;
    // Each quoted name only describes the field when a required view is missing; the TextView
    // casts need text views at these ids.
    view = finder.findRequiredView(source, R.id.tv_common_name, "field 'tv_common_name'");
      target.tv_common_name = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_standard, "field 'tv_standard'");
      target.tv_standard = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
      target.tvNumber = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
      target.tvIndex = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_notice_info, "field 'tv_notice_info'");
      target.tv_notice_info = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
      // The divider is stored as a plain View without a cast.
      target.view_line = view;
      
  }

  public static void reset(com.selvotec.android.onlineprescribe.adapter.MedicineInSignAdapter.ViewHolder target) {
    target.tv_common_name = null;
    target.tv_standard = null;
    target.tvNumber = null;
    target.tvIndex = null;
    target.tv_notice_info = null;
    target.view_line = null;
    
  }
}
