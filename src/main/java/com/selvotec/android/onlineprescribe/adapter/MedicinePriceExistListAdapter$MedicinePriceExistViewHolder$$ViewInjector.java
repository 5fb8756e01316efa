/*
 * Binds the views of one pharmacy row to a
 * MedicinePriceExistListAdapter.MedicinePriceExistViewHolder. inject resolves each id in the
 * source view through the ButterKnife finder and assigns the holder field, casting to the declared
 * widget type; reset nulls all seven fields. The holder constructor's ButterKnife.inject call
 * reaches this inject, so item_medicine_exist_price must contain every id.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.view.XListView;
import com.selvotec.android.doctor.R;

public class MedicinePriceExistListAdapter$MedicinePriceExistViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.adapter.MedicinePriceExistListAdapter.MedicinePriceExistViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
      target.ivLogo = (ImageView) view;
      
      view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
      target.ivArrow = (ImageView) view;
      
      view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
      target.tvTotalPrice = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.tv_hospital_title, "field 'tvHospitalTitle'");
      target.tvHospitalTitle = (TextView) view;
      
      view = finder.findRequiredView(source, R.id.medicine_list, "field 'medicineList'");
      // The nested medicine list must be an XListView at this id or the cast fails.
      target.medicineList = (XListView) view;
      
      view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
      // The divider is kept as a plain View.
      target.line = view;
      
        // rlStore is looked up and cast in one step; like the rest, it is required.
        target.rlStore = (RelativeLayout) finder.findRequiredView(source, R.id.rl_store, "field 'rlStore'");
  }

  public static void reset(com.selvotec.android.onlineprescribe.adapter.MedicinePriceExistListAdapter.MedicinePriceExistViewHolder target) {
    target.ivLogo = null;
    target.ivArrow = null;
    target.tvTotalPrice = null;
    target.tvHospitalTitle = null;
    target.medicineList = null;
    target.line = null;
    target.rlStore = null;
  }
}
