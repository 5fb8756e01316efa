/*
 * Binds the member-management screen's title, select-all and move views into
 * PatientsMemberManagementActivity, and routes their clicks. inject looks up each id through the
 * Finder, casts the view and stores it in the matching field. Four views get a debouncing listener
 * that calls the activity's onClick with the tapped view: the cancel text, the select-all
 * checkbox, the move bar and the select-all label. onClick then switches on the view's id. reset
 * nulls the six stored fields.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientsMemberManagementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientsMemberManagementActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_member_management_title_name, "field 'tvTitleName'");
    target.tvTitleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_member_management_title_right, "field 'tvtitleRight'");
    target.tvtitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_member_management_title_left, "field 'tvtitleLeft' and method 'onClick'");
    target.tvtitleLeft = (TextView) view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so quick
    // double taps trigger onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_all_patients_checked, "field 'mCbAllChecked' and method 'onClick'");
    target.mCbAllChecked = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The view with id rl_bottom_move must be a LinearLayout in the layout, or this cast throws
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.rl_bottom_move, "field 'mRlMove' and method 'onClick'");
    target.mRlMove = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTvMove = (TextView) finder.findRequiredView(source, R.id.tv_bottom_move, "field 'mTvMove'");
    // This label is bound only for its click and has no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_all_checked_des, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(PatientsMemberManagementActivity target) {
    target.tvTitleName = null;
    target.tvtitleRight = null;
    target.tvtitleLeft = null;
    target.mCbAllChecked = null;
    target.mRlMove = null;
    target.mTvMove = null;
  }
}
