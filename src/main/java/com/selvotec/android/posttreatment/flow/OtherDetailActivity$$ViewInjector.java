/*
 * Binds OtherDetailActivity's six views: the custom bar's left, title and right TextViews, two
 * ImageViews, and tv_bingli. inject looks up each id in source through the finder, which fails
 * with the quoted field description if an id is missing, and casts each view to its field's type.
 */
package com.selvotec.android.posttreatment.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OtherDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.OtherDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_flow_actionbar_left, "field 'mActionBarLeft'");
    target.mActionBarLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_flow_actionbar_title, "field 'mActionBarTitle'");
    target.mActionBarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_flow_actionbar_right, "field 'mActionBarRight'");
    target.mActionBarRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_private, "field 'ivPrivate'");
    target.ivPrivate = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_bingli, "field 'tvBingli'");
    target.tvBingli = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so no view reference outlives the layout.
   */
  public static void reset(com.selvotec.android.posttreatment.flow.OtherDetailActivity target) {
    target.mActionBarLeft = null;
    target.mActionBarTitle = null;
    target.mActionBarRight = null;
    target.ivPrivate = null;
    target.ivDown = null;
    target.tvBingli = null;
  }
}
