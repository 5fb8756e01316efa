/*
 * Binds the notice-list activity's view fields to views found in a source, and clears them again.
 * inject looks up each required view by resource id and casts it into the target field. The header
 * row and the filter panel also get a click listener that forwards to target.onViewClicked. reset
 * nulls the same seven fields, and inject must run before the activity reads any of them.
 */
package com.selvotec.android.flow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class MultiFlowNoticeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.flow.activity.MultiFlowNoticeActivity target, Object source) {
    View view;
    target.tvNoticeType = (TextView) finder.findRequiredView(source, R.id.tv_notice_type, "field 'tvNoticeType'");
    target.tvArrowBaseinfo = (TextView) finder.findRequiredView(source, R.id.tv_arrow_baseinfo, "field 'tvArrowBaseinfo'");
    target.ivArrowBaseinfo = (ImageView) finder.findRequiredView(source, R.id.iv_arrow_baseinfo, "field 'ivArrowBaseinfo'");
    // view is kept in a local because this row needs both the field assignment and a listener; the
    // description string names both uses in the error raised when the id is absent from source.
    view = finder.findRequiredView(source, R.id.rl_baseinfo_layout, "field 'rlBaseinfoLayout' and method 'onViewClicked'");
    target.rlBaseinfoLayout = (RelativeLayout) view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap toggles the panel only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.rlEmptyView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_empty_view, "field 'rlEmptyView'");
    target.lvNoticeList = (ListView) finder.findRequiredView(source, R.id.lv_notice_list, "field 'lvNoticeList'");
    // The filter panel shares the same handler; onViewClicked tells the two views apart by their
    // id.
    view = finder.findRequiredView(source, R.id.ll_notice_screen, "field 'llNoticeScreen' and method 'onViewClicked'");
    target.llNoticeScreen = (LinearLayout) view;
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
   * Nulls exactly the fields set by inject, so a field added to inject needs a matching line here.
   */
  public static void reset(com.selvotec.android.flow.activity.MultiFlowNoticeActivity target) {
    target.tvNoticeType = null;
    target.tvArrowBaseinfo = null;
    target.ivArrowBaseinfo = null;
    target.rlBaseinfoLayout = null;
    target.rlEmptyView = null;
    target.lvNoticeList = null;
    target.llNoticeScreen = null;
  }
}
