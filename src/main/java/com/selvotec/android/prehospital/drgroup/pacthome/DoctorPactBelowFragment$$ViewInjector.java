/*
 * Binds the views of the lower doctor-group home layout into DoctorPactBelowFragment's fields,
 * wires four click handlers, and can clear those fields again. inject looks up each id in source,
 * casts the result to the widget type the field declares and stores it on target. For the start
 * button, the all-list text and the two invitation rows it also attaches a listener that calls the
 * matching fragment method. reset only nulls the sixteen fields; the listeners stay attached to
 * the views.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorPactBelowFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can call back into it; source is the view the
   * finder searches, which is the content view the fragment passes to ButterKnife.inject in its
   * init.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactBelowFragment target, Object source) {
    View view;
    // findRequiredView does not return null: a missing id raises an error whose message uses the
    // quoted description. The cast on the next line fails if the layout holds a different widget
    // type under that id.
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_loc, "field 'pre_fragment_doctorpact_below_loc'");
    target.pre_fragment_doctorpact_below_loc = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_passive_count, "field 'pre_fragment_doctorpact_below_passive_count'");
    target.pre_fragment_doctorpact_below_passive_count = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_start, "field 'pre_fragment_doctorpact_below_start' and method 'startPact'");
    target.pre_fragment_doctorpact_below_start = (android.widget.Button) view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap on the start button opens the invite screen once rather than
    // twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.startPact(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_getalllist, "field 'pre_fragment_doctorpact_below_getalllist' and method 'getalls'");
    target.pre_fragment_doctorpact_below_getalllist = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getalls(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_user_icon, "field 'pre_fragment_doctorpact_below_user_icon'");
    target.pre_fragment_doctorpact_below_user_icon = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_pact_home_below_titletext_2, "field 'pre_pact_home_below_titletext_2'");
    target.pre_pact_home_below_titletext_2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_savants, "field 'pre_fragment_doctorpact_below_savants'");
    target.pre_fragment_doctorpact_below_savants = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_pic1, "field 'pre_fragment_doctorpact_below_pic1'");
    target.pre_fragment_doctorpact_below_pic1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_pic2, "field 'pre_fragment_doctorpact_below_pic2'");
    target.pre_fragment_doctorpact_below_pic2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_pic3, "field 'pre_fragment_doctorpact_below_pic3'");
    target.pre_fragment_doctorpact_below_pic3 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_pic4, "field 'pre_fragment_doctorpact_below_pic4'");
    target.pre_fragment_doctorpact_below_pic4 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_pic5, "field 'pre_fragment_doctorpact_below_pic5'");
    target.pre_fragment_doctorpact_below_pic5 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_savant_layout, "field 'pre_fragment_doctorpact_below_savant_layout'");
    target.pre_fragment_doctorpact_below_savant_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_savantnull_layout, "field 'pre_fragment_doctorpact_below_savantnull_layout'");
    target.pre_fragment_doctorpact_below_savantnull_layout = (android.widget.LinearLayout) view;
    // Both invitation rows become clickable through these listeners; the fragment's initButton can
    // disable them, and a disabled view stops clicks from reaching the listener.
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_passive_getlist, "field 'pre_fragment_doctorpact_below_passive_getlist' and method 'getPassivelist'");
    target.pre_fragment_doctorpact_below_passive_getlist = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getPassivelist(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_fragment_doctorpact_below_active_getlist, "field 'pre_fragment_doctorpact_below_active_getlist' and method 'getActivelist'");
    target.pre_fragment_doctorpact_below_active_getlist = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getActivelist(p0);
        }
      });
  }

  /**
   * Drops the view references so the fragment no longer holds the old layout; it does not remove
   * the click listeners or change the views themselves.
   */
  public static void reset(com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactBelowFragment target) {
    target.pre_fragment_doctorpact_below_loc = null;
    target.pre_fragment_doctorpact_below_passive_count = null;
    target.pre_fragment_doctorpact_below_start = null;
    target.pre_fragment_doctorpact_below_getalllist = null;
    target.pre_fragment_doctorpact_below_user_icon = null;
    target.pre_pact_home_below_titletext_2 = null;
    target.pre_fragment_doctorpact_below_savants = null;
    target.pre_fragment_doctorpact_below_pic1 = null;
    target.pre_fragment_doctorpact_below_pic2 = null;
    target.pre_fragment_doctorpact_below_pic3 = null;
    target.pre_fragment_doctorpact_below_pic4 = null;
    target.pre_fragment_doctorpact_below_pic5 = null;
    target.pre_fragment_doctorpact_below_savant_layout = null;
    target.pre_fragment_doctorpact_below_savantnull_layout = null;
    target.pre_fragment_doctorpact_below_passive_getlist = null;
    target.pre_fragment_doctorpact_below_active_getlist = null;
  }
}
