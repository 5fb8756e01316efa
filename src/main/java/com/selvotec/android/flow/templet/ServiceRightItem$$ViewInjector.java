/*
 * Binds the views of a ServiceRightItem row by resource id and releases them again. inject looks
 * up eleven ids in source through the ButterKnife finder and stores each in the matching field of
 * target. reset sets those same eleven fields back to null, so both methods must change together
 * when a field is added or removed.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ServiceRightItem$$ViewInjector {
  /**
   * Every id is looked up with findRequiredView, and the quoted field name is the description used
   * when the view is absent from source. layoutBubble and viewTip are kept as plain View; the rest
   * are cast to TextView, ImageView or LinearLayout, so an id whose view has another type fails
   * here.
   */
  public static void inject(ButterKnife.Finder finder, final ServiceRightItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutBubble, "field 'layoutBubble'");
    target.layoutBubble = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
    target.viewTip = view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_icon, "field 'ivServiceIcon'");
    target.ivServiceIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_content_container, "field 'llContentContainer'");
    target.llContentContainer = (LinearLayout) view;
  }

  /**
   * Drops only the references held by target; the views themselves are left unchanged.
   */
  public static void reset(ServiceRightItem target) {
    target.layoutBubble = null;
    target.tvTime = null;
    target.ivHead = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.viewTip = null;
    target.tvTip = null;
    target.ivServiceIcon = null;
    target.llContentContainer = null;
  }
}
