/*
 * Binds the nine views of a DoctorTeamAdapter.ViewHolder to its fields and clears them again.
 * inject looks up each id in source through the finder and casts the result to the field's widget
 * type. reset nulls the same nine fields so the holder no longer references those views.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.view.groupimageview.GroupView;

public class DoctorTeamAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.cooperation.adapter.DoctorTeamAdapter.ViewHolder target, Object source) {
    View view;
    // The string names the field for the finder's error when a required id is absent, and each
    // cast must match the widget type in the layout or it throws ClassCastException.
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.gv_team_image, "field 'groupView'");
    target.groupView = (GroupView) view;
    view = finder.findRequiredView(source, R.id.tv_team_title, "field 'tvTeamTitle'");
    target.tvTeamTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_leader, "field 'tvLeader'");
    target.tvLeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.team_goodat, "field 'tvTeamGoodAt'");
    target.tvTeamGoodAt = (TextView) view;
    view = finder.findRequiredView(source, R.id.team_status, "field 'tvTeamStatus'");
    target.tvTeamStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.team_patient_num, "field 'tvTeamPatientNum'");
    target.tvTeamPatientNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.team_reply_rate, "field 'tvTeamReplyRate'");
    target.tvTeamReplyRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_red_tip, "field 'ivRedTip'");
    target.ivRedTip = (ImageView) view;
  }

  /**
   * Must cover the same fields as inject; any field left out here keeps its view reference after
   * reset.
   */
  public static void reset(com.selvotec.android.prehospital.drgroupnew.cooperation.adapter.DoctorTeamAdapter.ViewHolder target) {
    target.rlLayout = null;
    target.groupView = null;
    target.tvTeamTitle = null;
    target.tvLeader = null;
    target.tvTeamGoodAt = null;
    target.tvTeamStatus = null;
    target.tvTeamPatientNum = null;
    target.tvTeamReplyRate = null;
    target.ivRedTip = null;
  }
}
