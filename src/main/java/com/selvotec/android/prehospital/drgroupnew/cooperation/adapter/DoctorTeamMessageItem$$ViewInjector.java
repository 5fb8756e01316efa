/*
 * Binds the six text views of a DoctorTeamMessageItem to their fields by id and clears them again;
 * inject casts each found view to TextView, and reset nulls the same six fields so the item drops
 * its view references.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorTeamMessageItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.cooperation.adapter.DoctorTeamMessageItem target, Object source) {
    View view;
    // Each id must exist in source and belong to a TextView, otherwise the lookup or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
    target.tvDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_at, "field 'tvAt'");
    target.tvAt = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
  }

  public static void reset(com.selvotec.android.prehospital.drgroupnew.cooperation.adapter.DoctorTeamMessageItem target) {
    target.tvName = null;
    target.tvInfo = null;
    target.tvDisease = null;
    target.tvAt = null;
    target.tvMsg = null;
    target.tvTime = null;
  }
}
