/*
 * Binds the views of MyPatientFragment's layout for Butter Knife. inject looks up each required
 * view by id in source and casts it into the fragment's package-private field. It also attaches a
 * DebouncingOnClickListener that forwards clicks to target.onClick. reset nulls the same fields
 * again.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class MyPatientFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyPatientFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and Butter Knife
    // uses the description string in that failure message.
    view = finder.findRequiredView(source, R.id.tv_add_new_patient, "field 'tvAddNewPatient' and method 'onClick'");
    target.tvAddNewPatient = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.listtop = (RelativeLayout) finder.findRequiredView(source, R.id.listtop, "field 'listtop'");
    // tv_group_manage only gets a click listener and has no field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_group_manage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the four fields that inject assigned; the click listeners set by inject stay on the
   * views.
   */
  public static void reset(MyPatientFragment target) {
    target.tvAddNewPatient = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.listtop = null;
  }
}
