/*
 * Connects the SingleImageRightItem's annotated view fields to the views in its inflated layout,
 * and clears them again. ButterKnife.inject(this, view) in the item's onViewCreated reaches inject
 * here, which looks up each id through the Finder and casts the view to the field's type. reset
 * sets the same nine fields back to null.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SingleImageRightItem$$ViewInjector
{
  /**
   * Each quoted field string names the target field in the Finder's error when a required id is
   * missing from source. viewProgress is kept as a plain View, so it is the only lookup without a
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, SingleImageRightItem target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = ((TextView)view);
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = ((TextView)view);
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
    target.viewProgress = view;
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = ((TextView)view);
    view = finder.findRequiredView(source, R.id.ll_fail, "field 'llFail'");
    target.llFail = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.iv_retry, "field 'ivRetry'");
    target.ivRetry = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tvRetry'");
    target.tvRetry = ((TextView)view);
  }

  public static void reset(SingleImageRightItem target)
  {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivImg = null;
    target.viewProgress = null;
    target.tvProgress = null;
    target.llFail = null;
    target.ivRetry = null;
    target.tvRetry = null;
  }
}
