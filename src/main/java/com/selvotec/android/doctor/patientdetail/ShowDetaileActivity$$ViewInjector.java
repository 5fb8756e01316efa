/*
 * Binds the detail screen's views into a ShowDetaileActivity. inject looks up each required view
 * by resource id through the finder, casts it to the field's widget type and stores it on the
 * target. reset sets the same ten fields back to null. The arrow image is the one view that also
 * gets a click listener, which forwards to the activity's textChange. inject has to run before any
 * code reads these fields.
 */
package com.selvotec.android.doctor.patientdetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ShowDetaileActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final ShowDetaileActivity target, Object source) {
    View view;
    // Every lookup here is required: the quoted description is what the finder reports when the id
    // is missing from source, so a layout lacking any of these ids makes inject fail instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_textinformation, "field 'tv_textinformation'");
    target.tv_textinformation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_textinformation_more, "field 'tv_textinformation_more'");
    target.tv_textinformation_more = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'");
    target.tv_page = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_up_down, "field 'iv_up_down' and method 'textChange'");
    target.iv_up_down = (ImageView) view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been let
    // through, so a fast double tap on the arrow runs textChange only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.textChange(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rl_buttom'");
    target.rl_buttom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_textinformation, "field 'rl_textinformation'");
    target.rl_textinformation = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_buttom_content, "field 'rl_buttom_content'");
    target.rl_buttom_content = (RelativeLayout) view;
  }

  public static void reset(ShowDetaileActivity target) {
    target.vp_content = null;
    target.tv_textinformation = null;
    target.tv_textinformation_more = null;
    target.tv_type = null;
    target.tv_time = null;
    target.tv_page = null;
    target.iv_up_down = null;
    target.rl_buttom = null;
    target.rl_textinformation = null;
    target.rl_buttom_content = null;
  }
}
