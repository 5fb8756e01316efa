/*
 * Binds the two views of ScaleWebActivity from the inflated source: inject finds the web view and
 * the reload layout by id, casts them into the activity's public fields and wires the layout's
 * click to onReloadClick; reset clears both fields again.
 */
package com.selvotec.android.posttreatment.table;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ScaleWebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScaleWebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_showweb, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.layout_reload_dynamic, "field 'mError' and method 'onReloadClick'");
    target.mError = (RelativeLayout) view;
    // The debouncing listener collapses rapid repeated taps into one call, because each call
    // starts a new screen and finishes this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onReloadClick(view);
      }
    });
  }

  public static void reset(ScaleWebActivity target) {
    target.mWebView = null;
    target.mError = null;
  }
}
