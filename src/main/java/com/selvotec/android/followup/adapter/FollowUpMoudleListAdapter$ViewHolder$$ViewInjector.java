/*
 * Binds the three text fields of a FollowUpMoudleListAdapter ViewHolder to views found by id in a
 * source, and clears them; the holder's constructor triggers inject.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FollowUpMoudleListAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id fails the lookup, with the field name in the message.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.adapter.FollowUpMoudleListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor, "field 'tvDoctor'");
    target.tvDoctor = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (android.widget.TextView) view;
  }

  public static void reset(com.selvotec.android.followup.adapter.FollowUpMoudleListAdapter.ViewHolder target) {
    target.tvTitle = null;
    target.tvDoctor = null;
    target.tvNumber = null;
  }
}
