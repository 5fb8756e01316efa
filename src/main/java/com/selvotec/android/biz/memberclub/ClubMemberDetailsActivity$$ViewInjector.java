/*
 * Binds ClubMemberDetailsActivity's views from its inflated layout and later releases them. inject
 * looks up each widget by id, casts it into the matching package-private field, and wires the four
 * clickable ones to the activity's shared onClick. reset clears the same seventeen fields, so a
 * new field needs a line in both methods. The activity calls inject from onViewCreated, before any
 * of these fields are read.
 */
package com.selvotec.android.biz.memberclub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;

public class ClubMemberDetailsActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from the layout, and the quoted text names the
   * field in that error. Each view is therefore expected in
   * R.layout.activity_club_memeber_details_layout, which would then be the source.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.memberclub.ClubMemberDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name_info, "field 'tv_name_info'");
    target.tv_name_info = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tv_buy_time'");
    target.tv_buy_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dangan, "field 'tv_dangan'");
    target.tv_dangan = (TextView) view;
    // The description mentions onClick because this view also forwards its clicks to the activity.
    view = finder.findRequiredView(source, R.id.tv_expand_close, "field 'tv_expand_close' and method 'onClick'");
    target.tv_expand_close = (TextView) view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one, so a double tap does not open two screens or two dialogs. It then calls the
    // activity's onClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_disease_name, "field 'tv_disease_name'");
    target.tv_disease_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_condition, "field 'tv_disease_condition'");
    target.tv_disease_condition = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_description, "field 'tv_disease_description'");
    target.tv_disease_description = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_range, "field 'tv_disease_range'");
    target.tv_disease_range = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_has_treat_title, "field 'tv_has_treat_title'");
    target.tv_has_treat_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_has_treat, "field 'tv_has_treat'");
    target.tv_has_treat = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_close_pan, "field 'll_close_pan'");
    target.ll_close_pan = (LinearLayout) view;
    // Accept, refuse and look-flow get the same forwarding listener; onClick tells them apart only
    // by view id.
    view = finder.findRequiredView(source, R.id.tv_accept_member, "field 'tv_accept_member' and method 'onClick'");
    target.tv_accept_member = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refuse_member, "field 'tv_refuse_member' and method 'onClick'");
    target.tv_refuse_member = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_look_flow, "field 'tv_look_flow' and method 'onClick'");
    target.tv_look_flow = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The photo container is a custom FlowLayout that the activity clears and refills with
    // thumbnails on every load.
    view = finder.findRequiredView(source, R.id.fl_list_photo, "field 'fl_list_photo'");
    target.fl_list_photo = (FlowLayout) view;
  }

  /**
   * Only the activity's field references are cleared here; the views and the click listeners set
   * on them are left in place.
   */
  public static void reset(com.selvotec.android.biz.memberclub.ClubMemberDetailsActivity target) {
    target.tv_status = null;
    target.tv_name_info = null;
    target.tv_buy_time = null;
    target.tv_price = null;
    target.tv_dangan = null;
    target.tv_expand_close = null;
    target.tv_disease_name = null;
    target.tv_disease_condition = null;
    target.tv_disease_description = null;
    target.tv_disease_range = null;
    target.tv_has_treat_title = null;
    target.tv_has_treat = null;
    target.ll_close_pan = null;
    target.tv_accept_member = null;
    target.tv_refuse_member = null;
    target.tv_look_flow = null;
    target.fl_list_photo = null;
  }
}
