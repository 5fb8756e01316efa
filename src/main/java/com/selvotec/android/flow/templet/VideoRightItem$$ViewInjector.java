/*
 * Connects the seven VideoRightItem view fields to a layout and clears them again in reset; these
 * include the progress view, the progress label and the failure icon. The item can use these
 * fields only between inject and reset.
 */
package com.selvotec.android.flow.templet;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class VideoRightItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.flow.templet.VideoRightItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = (android.widget.ImageView) view;
    // viewProgress is held as a plain View, so no cast is applied to it; the other six are cast to
    // TextView or ImageView, and a layout with a different view type throws ClassCastException
    // here.
    view = finder.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
    target.viewProgress = view;
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_fail, "field 'ivFail'");
    target.ivFail = (android.widget.ImageView) view;
  }

  public static void reset(com.selvotec.android.flow.templet.VideoRightItem target) {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivVideo = null;
    target.viewProgress = null;
    target.tvProgress = null;
    target.ivFail = null;
  }
}
