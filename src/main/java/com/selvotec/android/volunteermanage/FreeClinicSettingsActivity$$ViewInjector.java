/*
 * Binds the nine annotated view fields of FreeClinicSettingsActivity to views in the shown layout,
 * and clears them again. inject looks up each resource id in source through the Finder and casts
 * the view to the field's declared widget type. reset sets the same nine fields back to null.
 */
package com.selvotec.android.volunteermanage;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FreeClinicSettingsActivity$$ViewInjector {
  /**
   * findRequiredView gets a label naming the field, so a missing id can be traced to its field.
   * Each cast assumes the layout element under that id has the widget type of the field, otherwise
   * the cast throws.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.volunteermanage.FreeClinicSettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_settings_share_btn, "field 'iv_settings_share_btn'");
    target.iv_settings_share_btn = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_freeclic, "field 'rl_freeclic'");
    target.rl_freeclic = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_week_setting, "field 'tv_week_setting'");
    target.tv_week_setting = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time_setting, "field 'tv_time_setting'");
    target.tv_time_setting = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_freeclics_week, "field 'rl_freeclics_week'");
    target.rl_freeclics_week = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_freeclics_time, "field 'rl_freeclics_time'");
    target.rl_freeclics_time = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_right_arrow_icon, "field 'iv_right_arrow_icon'");
    target.iv_right_arrow_icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_right_arrow_icon_2, "field 'iv_right_arrow_icon_2'");
    target.iv_right_arrow_icon_2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_setting_freeclinic, "field 'll_setting_freeclinic'");
    target.ll_setting_freeclinic = (android.widget.LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, so the activity stops holding those views;
   * click listeners set on the views are left untouched.
   */
  public static void reset(com.selvotec.android.volunteermanage.FreeClinicSettingsActivity target) {
    target.iv_settings_share_btn = null;
    target.rl_freeclic = null;
    target.tv_week_setting = null;
    target.tv_time_setting = null;
    target.rl_freeclics_week = null;
    target.rl_freeclics_time = null;
    target.iv_right_arrow_icon = null;
    target.iv_right_arrow_icon_2 = null;
    target.ll_setting_freeclinic = null;
  }
}
