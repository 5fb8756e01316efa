/*
 * Binds the time stamp, avatar, horizontal photo list and photo count views of a right-side image
 * item. inject finds each required view by id in the source, failing with the quoted field name
 * when one is absent, and casts it to the field's type; reset nulls the four fields.
 */
package com.selvotec.android.consultationonline.item;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RightImageFlowItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.consultationonline.item.RightImageFlowItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_post_time, "field 'postTime'");
    target.postTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.id_icon_img, "field 'headerImg'");
    target.headerImg = (com.selvotec.android.doctor.activity.telorder.util.RoundImageView) view;
    view = finder.findRequiredView(source, R.id.id_photos, "field 'gallery'");
    target.gallery = (com.selvotec.android.base.components.horizontallistview.HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.id_photo_counts, "field 'photoCount'");
    target.photoCount = (android.widget.TextView) view;
  }

  public static void reset(RightImageFlowItem target) {
    target.postTime = null;
    target.headerImg = null;
    target.gallery = null;
    target.photoCount = null;
  }
}
