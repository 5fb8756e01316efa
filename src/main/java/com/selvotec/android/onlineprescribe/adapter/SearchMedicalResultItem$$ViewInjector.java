/*
 * Binds the nine views of a SearchMedicalResultItem row to its fields and clears them again.
 * inject looks up each view by its resource id in the given source through the ButterKnife finder
 * and casts it to the field's type. reset sets each of those fields back to null. The fields
 * assigned here have to match the @InjectView fields of the target, because both sides refer to
 * them by name.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SearchMedicalResultItem$$ViewInjector {
  /**
   * Fields are filled in declaration order. findRequiredView receives a description of each field,
   * so a missing id is reported with that field's name. The cast fixes the widget type, so an id
   * that points at a different widget class fails here.
   */
  public static void inject(ButterKnife.Finder finder, SearchMedicalResultItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_name, "field 'tv_common_name'");
    target.tv_common_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'tv_standard'");
    target.tv_standard = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_manufacturer, "field 'tvManufacturer'");
    target.tvManufacturer = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_medicine_lost, "field 'tvMedicineLost'");
    target.tvMedicineLost = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_add_remove, "field 'bt_add_remove'");
    target.bt_add_remove = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add_count, "field 'tv_add_count'");
    target.tv_add_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_medicine, "field 'iv_medicine'");
    target.iv_medicine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_button, "field 'rl_button'");
    target.rl_button = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = (RelativeLayout) view;
  }

  /**
   * Drops each view reference so the target no longer holds the row's views.
   */
  public static void reset(SearchMedicalResultItem target) {
    target.tv_common_name = null;
    target.tv_standard = null;
    target.tvManufacturer = null;
    target.tvMedicineLost = null;
    target.bt_add_remove = null;
    target.tv_add_count = null;
    target.iv_medicine = null;
    target.rl_button = null;
    target.rl_title = null;
  }
}
