/*
 * Fills the view fields of PatientVoteListActivity from the views found in source, and clears them
 * again. inject looks up each of nine ids with finder.findRequiredView, which fails when an id is
 * missing, and casts the result to the field's type where that type is narrower than View. reset
 * sets the same nine fields to null. The ids and types here must match the @InjectView fields in
 * the activity, which calls ButterKnife.inject(this) before it touches any of these views.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.views.ScrollMonitorListView;

public class PatientVoteListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = (ScrollMonitorListView) view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_left_item, "field 'tvLeftItem'");
    target.tvLeftItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.center_line, "field 'centerLine'");
    // centerLine, lineLeft and lineRight are plain View fields, so they are assigned without a
    // cast.
    target.centerLine = view;
    view = finder.findRequiredView(source, R.id.tv_right_item, "field 'tvRightItem'");
    target.tvRightItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
    target.lineLeft = view;
    view = finder.findRequiredView(source, R.id.line_right, "field 'lineRight'");
    target.lineRight = view;
    view = finder.findRequiredView(source, R.id.ll_line_view, "field 'llLineView'");
    target.llLineView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_top_view, "field 'llTopView'");
    target.llTopView = (LinearLayout) view;
  }

  public static void reset(com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteListActivity target) {
    target.lvComment = null;
    target.swipeLayout = null;
    target.tvLeftItem = null;
    target.centerLine = null;
    target.tvRightItem = null;
    target.lineLeft = null;
    target.lineRight = null;
    target.llLineView = null;
    target.llTopView = null;
  }
}
