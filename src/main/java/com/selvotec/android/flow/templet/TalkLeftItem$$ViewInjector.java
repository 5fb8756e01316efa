/*
 * Binds the views of a left-side text message row to the fields of TalkLeftItem and clears them
 * again. ButterKnife.inject in TalkLeftItem reaches inject here.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TalkLeftItem$$ViewInjector {
  /**
   * Each of the seven ids is looked up in source and cast to the type of its field.
   * findRequiredView fails with the quoted field name when an id is missing, so
   * newflow_item_talk_left must contain all of them.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.flow.templet.TalkLeftItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
    target.viewTip = (View) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
  }

  /**
   * Nulls all bound fields so the item drops its view references.
   */
  public static void reset(com.selvotec.android.flow.templet.TalkLeftItem target) {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.viewTip = null;
    target.tvTip = null;
    target.llContainer = null;
  }
}
