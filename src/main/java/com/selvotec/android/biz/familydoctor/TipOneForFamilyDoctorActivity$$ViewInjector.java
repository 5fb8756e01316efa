/*
 * Binds the first tip page's views. inject fills nine fields by looking up required views by id
 * and casting them. It then attaches a debounced click listener to tv_apply that calls the
 * activity's onClick. reset nulls those nine fields.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class TipOneForFamilyDoctorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.familydoctor.TipOneForFamilyDoctorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_tip, "field 'tvTopTip'");
    target.tvTopTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_guide, "field 'tvGuide'");
    target.tvGuide = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip_one, "field 'tvTipOne'");
    target.tvTipOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_tip_one, "field 'ivTipOne'");
    target.ivTipOne = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_content_one, "field 'llContentOne'");
    target.llContentOne = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tip_two, "field 'tvTipTwo'");
    target.tvTipTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_tip_two, "field 'ivTipTwo'");
    target.ivTipTwo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_content_two, "field 'llContentTwo'");
    target.llContentTwo = (LinearLayout) view;
    // tv_next is stored as a field only, and no listener is attached to it, so taps on it never
    // reach onClick through this binder.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) view;
    // tv_apply is looked up only to attach the listener, and no field keeps it. Its description
    // therefore names just the method, and findRequiredView reports that text when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still being handled, then re-enables itself on the next main-thread post.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Every field set in inject is cleared here, while tv_apply has no field and keeps its listener.
   */
  public static void reset(com.selvotec.android.biz.familydoctor.TipOneForFamilyDoctorActivity target) {
    target.tvTopTip = null;
    target.tvGuide = null;
    target.tvTipOne = null;
    target.ivTipOne = null;
    target.llContentOne = null;
    target.tvTipTwo = null;
    target.ivTipTwo = null;
    target.llContentTwo = null;
    target.tvNext = null;
  }
}
