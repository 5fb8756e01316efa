/*
 * Binds RewardWebViewFragment to its layout: inject looks up the required view with id web_view in
 * the source and stores it in mWebView, and reset sets that field back to null.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RewardWebViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RewardWebViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(RewardWebViewFragment target) {
    target.mWebView = null;
  }
}
