/*
 * Binds the views of ClubHomeActivity's header layout into the activity's fields and wires four of
 * them to the activity's onClick handler. inject looks up each id in source, casts it to the
 * field's type, and attaches a DebouncingOnClickListener to tv_all_member_number, iv_back,
 * tv_goto_activity_details and tv_setting that passes the view on to target.onClick. reset nulls
 * the same sixteen fields. ClubHomeActivity calls ButterKnife.inject(this, headerView), so every
 * id here must exist in that header layout.
 */
package com.selvotec.android.biz.memberclub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.view.groupimageview.GroupView;

// Finds views for ClubHomeActivity.
@SuppressWarnings("unchecked")
public class ClubHomeActivity$$ViewInjector {
  /**
   * ButterKnife uses the description string only in the error it raises when an id is missing from
   * source. A missing view stops injection at that lookup and leaves the later fields unset. The
   * cast after each lookup fails if the layout declares a different view type.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.memberclub.ClubHomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.model2, "field 'model2'");
    target.model2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_club_home_name, "field 'tv_club_home_name'");
    target.tv_club_home_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.gv_team_logo, "field 'gv_team_logo'");
    target.gv_team_logo = (GroupView) view;
    view = finder.findRequiredView(source, R.id.tv_club_home_top_doctor, "field 'tv_club_home_top_doctor'");
    target.tv_club_home_top_doctor = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_all_member_number, "field 'tv_all_member_number' and method 'onClick'");
    target.tv_all_member_number = (TextView) view;
    // Clicks on the member-count text reach target.onClick, which switches on the view id and
    // opens member management. ButterKnife's debouncing listener drops a click that arrives while
    // an earlier click is still pending.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_goto_activity_details, "field 'tv_goto_activity_details' and method 'onClick'");
    target.tv_goto_activity_details = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here the field names differ from the id names, e.g. R.id.tv_all_number fills
    // tvAllMember. The string only feeds the missing-view message.
    view = finder.findRequiredView(source, R.id.tv_all_number, "field 'tvAllMember'");
    target.tvAllMember = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doing_number, "field 'tvDoingMember'");
    target.tvDoingMember = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_new_number, "field 'tvNewMember'");
    target.tvNewMember = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_to_do_tip, "field 'tvToDoTip'");
    target.tvToDoTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_wait_container, "field 'llWaitContainer'");
    target.llWaitContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_empty_wait, "field 'tvEmptyWait'");
    target.tvEmptyWait = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_activities_empty, "field 'tv_activities_empty'");
    target.tv_activities_empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_all_comment_number, "field 'tv_all_comment_number'");
    target.tv_all_comment_number = (TextView) view;
  }

  /**
   * Clears every field that inject set, so the activity stops holding the views. Listeners
   * attached in inject stay on the views themselves.
   */
  public static void reset(com.selvotec.android.biz.memberclub.ClubHomeActivity target) {
    target.model2 = null;
    target.tv_club_home_name = null;
    target.gv_team_logo = null;
    target.tv_club_home_top_doctor = null;
    target.tv_all_member_number = null;
    target.iv_back = null;
    target.tv_goto_activity_details = null;
    target.tvAllMember = null;
    target.tvDoingMember = null;
    target.tvNewMember = null;
    target.tvToDoTip = null;
    target.llWaitContainer = null;
    target.tvEmptyWait = null;
    target.tvSetting = null;
    target.tv_activities_empty = null;
    target.tv_all_comment_number = null;
  }
}
