/*
 * Fills the five annotated view fields of MedicineSimilarItem from a view tree and can null them
 * again. inject has to run before onDataBind touches any of these fields.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MedicineSimilarItem$$ViewInjector {
  /**
   * Each lookup by id is cast to the field's widget type. The quoted text names the field for
   * findRequiredView's error message.
   */
  public static void inject(ButterKnife.Finder finder, final MedicineSimilarItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_name, "field 'tv_common_name'");
    target.tv_common_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'tv_standard'");
    target.tv_standard = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_manufacturer, "field 'tvManufacturer'");
    target.tvManufacturer = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_medicine, "field 'iv_medicine'");
    target.iv_medicine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_replace, "field 'tvReplace'");
    target.tvReplace = (TextView) view;
  }

  /**
   * Drops every reference to the bound views.
   */
  public static void reset(MedicineSimilarItem target) {
    target.tv_common_name = null;
    target.tv_standard = null;
    target.tvManufacturer = null;
    target.iv_medicine = null;
    target.tvReplace = null;
  }
}
