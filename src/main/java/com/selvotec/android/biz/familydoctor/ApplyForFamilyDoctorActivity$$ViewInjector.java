/*
 * Binds the six views of ApplyForFamilyDoctorActivity by resource id and clears them again. inject
 * finds each required view in source, casts it to the field's type and stores it in the matching
 * field of target, and reset nulls the same fields.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ApplyForFamilyDoctorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.familydoctor.ApplyForFamilyDoctorActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout. The
    // quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_settings, "field 'ivSettings'");
    target.ivSettings = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.showweb, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply'");
    target.tvApply = (TextView) view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the activity no longer holds the
   * views.
   */
  public static void reset(com.selvotec.android.biz.familydoctor.ApplyForFamilyDoctorActivity target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivSettings = null;
    target.rlTitle = null;
    target.webView = null;
    target.tvApply = null;
  }
}
