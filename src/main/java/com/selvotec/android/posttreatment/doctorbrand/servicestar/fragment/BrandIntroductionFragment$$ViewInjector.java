/*
 * Binds BrandIntroductionFragment's WebView field through ButterKnife. inject looks up the
 * required view by id and casts it, and reset clears the field so the fragment no longer holds the
 * view.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class BrandIntroductionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.BrandIntroductionFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.webview_brand_share, "field 'mWebViewBrandShare'");
    target.mWebViewBrandShare = (WebView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.BrandIntroductionFragment target) {
    target.mWebViewBrandShare = null;
  }
}
