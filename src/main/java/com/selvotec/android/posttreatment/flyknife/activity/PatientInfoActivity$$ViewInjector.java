package com.selvotec.android.posttreatment.flyknife.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.register.NoScrollGridView;

/**
 * Wires PatientInfoActivity to its layout: inject looks up each of twelve required views in the
 * source and stores it in the matching public field, then attaches a click listener to the finish
 * button that forwards to target.onClick. reset nulls those twelve fields, so the activity no
 * longer holds the views. The fields must stay non-private because this class assigns them
 * directly.
 */
public class PatientInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flyknife.activity.PatientInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_base_info, "field 'tv_base_info'");
    target.tv_base_info = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'");
    target.tv_tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tv_place'");
    target.tv_place = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.ngv_image, "field 'ngv_image'");
    target.ngv_image = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_desc, "field 'll_desc'");
    target.ll_desc = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_image, "field 'll_image'");
    target.ll_image = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
    // The finish button gets no field; only its listener is kept, and reset leaves that listener
    // attached.
    view = finder.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.posttreatment.flyknife.activity.PatientInfoActivity target) {
    target.tv_status = null;
    target.tv_base_info = null;
    target.tv_tel = null;
    target.tv_des = null;
    target.tv_time = null;
    target.tv_place = null;
    target.tv_desc = null;
    target.ngv_image = null;
    target.ll_bottom = null;
    target.ll_desc = null;
    target.ll_image = null;
    target.view_line = null;
  }
}
