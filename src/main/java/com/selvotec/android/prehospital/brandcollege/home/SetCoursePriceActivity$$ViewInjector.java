/*
 * Binds the three text views of SetCoursePriceActivity. It attaches debouncing click listeners to
 * the free mode row, the charge mode row and the upload button. Each listener forwards to the
 * activity's single onClick, which tells them apart by view id. reset nulls the three text view
 * fields, but the listeners stay on the views.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SetCoursePriceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetCoursePriceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_free_left_select, "field 'mFreeIcon'");
    target.mFreeIcon = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_charge_left_select, "field 'mChargeIcon'");
    target.mChargeIcon = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_charge_wenan, "field 'mTvChargeNumber'");
    target.mTvChargeNumber = (TextView) view;
    // This row is needed only for its click, so no field keeps it; the same view variable is
    // reused for each following lookup.
    view = finder.findRequiredView(source, R.id.rl_free_mode, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_charge_mode, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // A click on the upload button also passes the ClickUtil.isFastClick check inside the
    // activity's onClick before send runs.
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SetCoursePriceActivity target) {
    target.mFreeIcon = null;
    target.mChargeIcon = null;
    target.mTvChargeNumber = null;
  }
}
