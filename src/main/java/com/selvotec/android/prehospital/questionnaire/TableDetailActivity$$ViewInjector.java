/*
 * Binds the web view and the reload layout of TableDetailActivity's layout into its public fields,
 * and routes clicks on the reload layout to onReloadClick through ButterKnife's debouncing
 * listener. reset clears both fields so the activity stops holding the views.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class TableDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TableDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.wb_showweb, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.layout_reload_dynamic, "field 'mError' and method 'onReloadClick'");
    target.mError = (RelativeLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onReloadClick(view);
      }
    });
  }

  public static void reset(TableDetailActivity target) {
    target.mWebView = null;
    target.mError = null;
  }
}
