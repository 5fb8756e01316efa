/*
 * Binds the five view fields of LeftContentFlowItem to views found by id in a post row, and clears
 * them again in reset.
 */
package com.selvotec.android.consultationonline.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class LeftContentFlowItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LeftContentFlowItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_post_time, "field 'postTime'");
    target.postTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_icon_img, "field 'headerImg'");
    target.headerImg = (RoundImageView) view;
    // The name view's id comes from the R class of another package, not from this app's R, so it
    // must exist in that layout.
    view = finder.findRequiredView(source, com.suirui.zhumu.R.id.name, "field 'name'");
    target.name = (TextView) view;
    // Each cast must match the widget type in the layout, or a ClassCastException is thrown here.
    view = finder.findRequiredView(source, R.id.id_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.post_content, "field 'llPostContent'");
    target.llPostContent = (LinearLayout) view;
  }

  /**
   * Nulls every bound field so the item no longer refers to the row's views.
   */
  public static void reset(LeftContentFlowItem target) {
    target.postTime = null;
    target.headerImg = null;
    target.name = null;
    target.content = null;
    target.llPostContent = null;
  }
}
