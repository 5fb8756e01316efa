/*
 * Binds the preview fragment's web view: inject looks up the required view with id web_view in the
 * given source and stores it in mWebView, and reset sets that field back to null.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ServiceStarPreviewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceStarPreviewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(ServiceStarPreviewFragment target) {
    target.mWebView = null;
  }
}
