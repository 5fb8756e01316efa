/*
 * Binds ClinicManagementActivity's nine view fields by resource id: four RelativeLayout rows, plus
 * five TextViews for descriptions and red-dot counts. Each of the four rows gets its own
 * debouncing click listener, and every listener forwards the tapped view to the same
 * onViewClicked, which tells the rows apart by id. reset nulls all nine fields and leaves the
 * listeners on the views.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ClinicManagementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClinicManagementActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_booking_red_point, "field 'tvBookingRedPoint'");
    target.tvBookingRedPoint = (TextView) view;
    // The description names both the field and the method, so a missing row reports that both
    // bindings failed.
    view = finder.findRequiredView(source, R.id.rl_booking, "field 'rlBooking' and method 'onViewClicked'");
    target.rlBooking = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_business, "field 'rlBusiness' and method 'onViewClicked'");
    target.rlBusiness = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The field names rl_doctor and tv_doctor_red_point are used exactly as the activity declares
    // them.
    view = finder.findRequiredView(source, R.id.rl_doctor, "field 'rl_doctor' and method 'onViewClicked'");
    target.rl_doctor = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_doctor_red_point, "field 'tv_doctor_red_point'");
    target.tv_doctor_red_point = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_vip_desc, "field 'tvVipDesc'");
    target.tvVipDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_vip_red_point, "field 'tvVipRedPoint'");
    target.tvVipRedPoint = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_vip_consultation, "field 'rlVipConsultation' and method 'onViewClicked'");
    target.rlVipConsultation = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls the same nine fields that inject assigned, in the same order.
   */
  public static void reset(ClinicManagementActivity target) {
    target.tvBookingRedPoint = null;
    target.rlBooking = null;
    target.rlBusiness = null;
    target.rl_doctor = null;
    target.tv_doctor_red_point = null;
    target.tv_desc = null;
    target.tvVipDesc = null;
    target.tvVipRedPoint = null;
    target.rlVipConsultation = null;
  }
}
