/*
 * Binds the recruitment form's views onto RecruitmentFragment's package-private fields. inject
 * looks up each view by resource id from the source and casts it to the field's type, and reset
 * clears those same fields. The fragment calls these through ButterKnife.inject and
 * ButterKnife.reset, so inject must run before any field is read.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;

public class RecruitmentFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout lacking one of these ids fails here, with the quoted
   * field name in the error. Each cast must match the widget type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final RecruitmentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_area, "field 'tv_select_area'");
    target.tv_select_area = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_recruit_date_layout, "field 'rl_recruit_date_layout'");
    target.rl_recruit_date_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.recruit_date, "field 'mTvSelectTime'");
    target.mTvSelectTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_grade, "field 'rl_grade'");
    target.rl_grade = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.recruit_title, "field 'recruit_title'");
    target.recruit_title = (EditText) view;
    view = finder.findRequiredView(source, R.id.recruit_content, "field 'recruit_content'");
    target.recruit_content = (EditTextCountDown) view;
    view = finder.findRequiredView(source, R.id.limit_num, "field 'limit_num'");
    target.limit_num = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade'");
    target.tv_grade = (TextView) view;
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scrollLayout'");
    target.scrollLayout = (ScrollView) view;
  }

  /**
   * Nulls every field that inject set, so the fragment stops holding its old view tree once its
   * view is destroyed.
   */
  public static void reset(RecruitmentFragment target) {
    target.tv_select_area = null;
    target.rl_recruit_date_layout = null;
    target.mTvSelectTime = null;
    target.rl_grade = null;
    target.recruit_title = null;
    target.recruit_content = null;
    target.limit_num = null;
    target.tv_area = null;
    target.tv_grade = null;
    target.scrollLayout = null;
  }
}
