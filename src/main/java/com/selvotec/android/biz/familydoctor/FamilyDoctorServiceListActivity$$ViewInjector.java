package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class FamilyDoctorServiceListActivity$$ViewInjector {
  /**
   * The back, previous and next controls all send clicks to onViewClicked, which switches on the
   * view id.
   */
  public static void inject(ButterKnife.Finder finder, final FamilyDoctorServiceListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onViewClicked(view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_settings, "field 'mIvSetting'");
    target.mIvSetting = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    // Despite the tv_ prefix, this view must be an ImageView in the layout, or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_pre_month, "field 'mTvPreMonth' and method 'onViewClicked'");
    target.mTvPreMonth = (ImageView) view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap moves only one month.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onViewClicked(view
          );
        }
      });
    // Same as the previous button: the layout must make tv_next_month an ImageView.
    view = finder.findRequiredView(source, R.id.tv_next_month, "field 'mTvNextMonth' and method 'onViewClicked'");
    target.mTvNextMonth = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onViewClicked(view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_header, "field 'mTvHeader'");
    target.mTvHeader = (TextView) view;
  }

  /**
   * Only the fields are nulled. The listeners stay attached to views the activity no longer
   * references.
   */
  public static void reset(FamilyDoctorServiceListActivity target) {
    target.mTvTitle = null;
    target.mTvBack = null;
    target.mIvSetting = null;
    target.mTvDate = null;
    target.mTvPreMonth = null;
    target.mTvNextMonth = null;
    target.mTvHeader = null;
  }
}
