/*
 * Binds the five views of one out-of-stock summary row to the fields of
 * MedicinePriceNotExistListAdapter.ViewHolder, and can clear those fields again.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MedicinePriceNotExistListAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each view by its id in source through finder and casts it to the field's widget type.
   * The quoted text names the field for findRequiredView's error message. viewPadding and
   * viewPadding2 stay plain Views and need no cast.
   */
  public static void inject(ButterKnife.Finder finder, final MedicinePriceNotExistListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hospital_title, "field 'tvHospitalTitle'");
    target.tvHospitalTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_medicine_container, "field 'llMedicineContainer'");
    target.llMedicineContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_store, "field 'rlStore'");
    target.rlStore = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
    target.viewPadding = view;
    view = finder.findRequiredView(source, R.id.view_padding_two, "field 'viewPadding2'");
    target.viewPadding2 = view;
  }

  /**
   * Nulls every injected field, so the holder no longer references the row's views.
   */
  public static void reset(MedicinePriceNotExistListAdapter.ViewHolder target) {
    target.tvHospitalTitle = null;
    target.llMedicineContainer = null;
    target.rlStore = null;
    target.viewPadding = null;
    target.viewPadding2 = null;
  }
}
