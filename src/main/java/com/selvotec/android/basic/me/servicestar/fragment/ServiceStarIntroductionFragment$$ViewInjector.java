/*
 * Binds ServiceStarIntroductionFragment to its layout: inject finds the required web_view view in
 * the source and assigns it to mWebView, and reset sets the field back to null.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ServiceStarIntroductionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceStarIntroductionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(ServiceStarIntroductionFragment target) {
    target.mWebView = null;
  }
}
