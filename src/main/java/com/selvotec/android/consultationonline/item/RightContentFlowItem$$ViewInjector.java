/*
 * Binds the time stamp, avatar and content views of a right-side text item by id, casting each to
 * its field's type; a missing required view fails with the quoted field name, and reset nulls all
 * three fields.
 */
package com.selvotec.android.consultationonline.item;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RightContentFlowItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.consultationonline.item.RightContentFlowItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_post_time, "field 'postTime'");
    target.postTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.id_icon_img, "field 'headerImg'");
    target.headerImg = (com.selvotec.android.doctor.activity.telorder.util.RoundImageView) view;
    view = finder.findRequiredView(source, R.id.id_content, "field 'content'");
    target.content = (android.widget.TextView) view;
  }

  public static void reset(RightContentFlowItem target) {
    target.postTime = null;
    target.headerImg = null;
    target.content = null;
  }
}
