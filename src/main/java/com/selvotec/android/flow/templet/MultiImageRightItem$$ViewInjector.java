/*
 * Looks up each view that MultiImageRightItem marks with @InjectView by its id in the given source
 * and stores it in the matching field of the target. reset sets those same fields back to null.
 * ButterKnife.inject in MultiImageRightItem.onViewCreated drives inject. findRequiredView gets the
 * id together with a description of the field, for use when the view is missing.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MultiImageRightItem$$ViewInjector {
  /**
   * Each lookup is followed by a cast to the field's declared type, so a view with the right id
   * but another class fails here with a ClassCastException instead of later in onDataBind.
   * viewProgress and viewLocal are plain View fields and need no cast.
   */
  public static void inject(ButterKnife.Finder finder, final MultiImageRightItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_content_container, "field 'llContentContainer'");
    target.llContentContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
    target.viewProgress = view;
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_fail, "field 'llFail'");
    target.llFail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_local, "field 'viewLocal'");
    target.viewLocal = view;
  }

  /**
   * Nulls all ten view fields so the item stops holding the views. Any onDataBind after this would
   * dereference null fields.
   */
  public static void reset(MultiImageRightItem target) {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.llContentContainer = null;
    target.llContainer = null;
    target.viewProgress = null;
    target.tvProgress = null;
    target.llFail = null;
    target.viewLocal = null;
  }
}
