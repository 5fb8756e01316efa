package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Binds the four views of a category row to a SelectCategoryItem and clears them. Each lookup is
 * required, so a row layout that lacks any of these ids fails on inject and names the missing
 * field. The two divider ids bind as plain Views, the name as a TextView and the selection mark as
 * an ImageView. reset sets all four fields to null.
 */
public class SelectCategoryItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.localpatientcase.SelectCategoryItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_category_item, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_drgroup_is_selected_img, "field 'isImteSelected'");
    target.isImteSelected = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_drgroup_half_divider, "field 'halfDivider'");
    target.halfDivider = view;
    view = finder.findRequiredView(source, R.id.pre_drgroup_full_divider, "field 'fullDivider'");
    target.fullDivider = view;
  }

  public static void reset(com.selvotec.android.prehospital.drgroupnew.localpatientcase.SelectCategoryItem target) {
    target.name = null;
    target.isImteSelected = null;
    target.halfDivider = null;
    target.fullDivider = null;
  }
}
