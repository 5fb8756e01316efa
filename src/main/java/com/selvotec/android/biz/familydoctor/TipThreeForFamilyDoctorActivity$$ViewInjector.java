/*
 * Binds the third tip page's views. inject looks up eight required views by id and casts each into
 * the matching activity field. It also hangs a debounced listener on tv_next that forwards taps to
 * the activity's onClick. reset nulls the same eight fields.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class TipThreeForFamilyDoctorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.familydoctor.TipThreeForFamilyDoctorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_tip, "field 'tvTopTip'");
    target.tvTopTip = (TextView) view;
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
    // The view found here fills tvNext and also carries the click listener.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The listener holds the final target reference, so taps keep reaching that activity
          // even after reset nulls its fields.
          target.onClick(p0);
        }
      });
  }

  /**
   * Views are not unbound here, so the listener on tv_next remains.
   */
  public static void reset(com.selvotec.android.biz.familydoctor.TipThreeForFamilyDoctorActivity target) {
    target.tvTopTip = null;
    target.tvTipOne = null;
    target.ivTipOne = null;
    target.llContentOne = null;
    target.tvTipTwo = null;
    target.ivTipTwo = null;
    target.llContentTwo = null;
    target.tvNext = null;
  }
}
