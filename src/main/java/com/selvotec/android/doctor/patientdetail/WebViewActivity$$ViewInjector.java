/*
 * Binds WebViewActivity's annotated views: inject looks up the web view and the reload layout in
 * the source, stores them in the target's fields and routes clicks on the reload layout to
 * onReloadClick, while reset clears both fields again.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_showweb, "field 'wb_showweb'");
    target.wb_showweb = (WebView) view;
    view = finder.findRequiredView(source, R.id.layout_reload_dynamic, "field 'layout_reload_dynamic' and method 'onReloadClick'");
    target.layout_reload_dynamic = (RelativeLayout) view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts one reload.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onReloadClick(p0);
        }
      });
  }

  public static void reset(WebViewActivity target) {
    target.wb_showweb = null;
    target.layout_reload_dynamic = null;
  }
}
