/*
 * Looks up the date label and thumbnail grid in source and stores them on a LocalVideoItem,
 * casting each to its field type; reset nulls both. findRequiredView fails with the field
 * description if an id is missing, so the layout must hold both ids.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class LocalVideoItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.LocalVideoItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_date, "field 'orderDate'");
    target.orderDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_video_grid, "field 'preLocalVideoGrid'");
    target.preLocalVideoGrid = (android.widget.GridView) view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.LocalVideoItem target) {
    target.orderDate = null;
    target.preLocalVideoGrid = null;
  }
}
