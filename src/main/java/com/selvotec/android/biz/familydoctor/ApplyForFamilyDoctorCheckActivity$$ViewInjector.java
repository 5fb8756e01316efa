/*
 * Binds the five views of ApplyForFamilyDoctorCheckActivity by resource id and clears them again.
 * inject finds each required view in source, casts it and stores it in the matching field, and
 * reset nulls them.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ApplyForFamilyDoctorCheckActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.familydoctor.ApplyForFamilyDoctorCheckActivity target, Object source) {
    View view;
    // Each lookup fails instead of returning null when the id is absent. rl_title is also in the
    // shared layout but is not bound here.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_settings, "field 'ivSettings'");
    target.ivSettings = (ImageView) view;
    view = finder.findRequiredView(source, R.id.showweb, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply'");
    target.tvApply = (TextView) view;
  }

  /**
   * Nulls each field that inject set, so the activity no longer holds the views.
   */
  public static void reset(com.selvotec.android.biz.familydoctor.ApplyForFamilyDoctorCheckActivity target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivSettings = null;
    target.webView = null;
    target.tvApply = null;
  }
}
