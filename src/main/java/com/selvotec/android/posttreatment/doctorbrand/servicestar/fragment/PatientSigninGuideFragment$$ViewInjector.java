/*
 * Binds the guide fragment's WebView field from the inflated layout. inject fails if R.id.web_view
 * is absent, and reset drops the reference so the view is not kept.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientSigninGuideFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninGuideFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninGuideFragment target) {
    target.mWebView = null;
  }
}
