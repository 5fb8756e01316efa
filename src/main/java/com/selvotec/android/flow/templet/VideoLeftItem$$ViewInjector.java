/*
 * Connects the four VideoLeftItem view fields to their views in a layout, and later releases them;
 * inject must run before the item reads those fields, and reset nulls them again.
 */
package com.selvotec.android.flow.templet;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class VideoLeftItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.flow.templet.VideoLeftItem target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these views is rejected at injection time.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = (android.widget.ImageView) view;
  }

  public static void reset(com.selvotec.android.flow.templet.VideoLeftItem target) {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivVideo = null;
  }
}
