/*
 * Binds the prescription-template detail screen's five view fields to the layout and clears them
 * again. inject looks up each id through the ButterKnife Finder and casts the view to the field's
 * type. reset nulls the same five fields.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PrescriptionPageDetailActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity target, Object source) {
    View view;
    // The description string names the field, so a missing id is reported in terms of the field it
    // was meant to fill.
    view = finder.findRequiredView(source, R.id.tv_recipe_name, "field 'tv_recipe_name'");
    target.tv_recipe_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_medicine, "field 'list_medicine'");
    target.list_medicine = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'rl_empty'");
    target.rl_empty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    // bottom_line is declared as a plain View, so it is assigned without a cast.
    target.bottom_line = view;
  }

  /**
   * Must clear exactly the fields inject sets, so that no view references outlive the layout.
   */
  public static void reset(com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity target) {
    target.tv_recipe_name = null;
    target.list_medicine = null;
    target.rl_empty = null;
    target.ll_bottom = null;
    target.bottom_line = null;
  }
}
