/*
 * Binds the activity's layout views to its public fields, and later clears them. inject looks up
 * fourteen view ids in the given source through the ButterKnife finder. It casts each result and
 * assigns it to the matching field of the target. reset nulls the same fourteen fields.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.ScrollMonitorListView;

public class CourseTrainingHomeActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so every id listed must exist in the inflated layout. The
   * description string names the field in the resulting error. The cast must match the layout's
   * view class, or the assignment fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final CourseTrainingHomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sm_lv, "field 'sm_lv'");
    target.sm_lv = (ScrollMonitorListView) view;
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'");
    target.ll_menu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_course, "field 'rl_course'");
    target.rl_course = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tv_course'");
    target.tv_course = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_discuss, "field 'rl_discuss'");
    target.rl_discuss = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_discuss, "field 'tv_discuss'");
    target.tv_discuss = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'll_btn'");
    target.ll_btn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_goto_publish, "field 'tv_goto_publish'");
    target.tv_goto_publish = (TextView) view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The divider and underline fields are plain View, so these assignments need no cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.line1_sel, "field 'line1_sel'");
    target.line1_sel = view;
    view = finder.findRequiredView(source, R.id.line2_sel, "field 'line2_sel'");
    target.line2_sel = view;
    view = finder.findRequiredView(source, R.id.line1_nor, "field 'line1_nor'");
    target.line1_nor = view;
    view = finder.findRequiredView(source, R.id.line2_nor, "field 'line2_nor'");
    target.line2_nor = view;
  }

  /**
   * Must cover exactly the fields set by inject, so that the target keeps no view references after
   * reset.
   */
  public static void reset(CourseTrainingHomeActivity target) {
    target.sm_lv = null;
    target.ll_menu = null;
    target.rl_course = null;
    target.tv_course = null;
    target.rl_discuss = null;
    target.tv_discuss = null;
    target.ll_bottom = null;
    target.ll_btn = null;
    target.tv_goto_publish = null;
    target.line = null;
    target.line1_sel = null;
    target.line2_sel = null;
    target.line1_nor = null;
    target.line2_nor = null;
  }
}
