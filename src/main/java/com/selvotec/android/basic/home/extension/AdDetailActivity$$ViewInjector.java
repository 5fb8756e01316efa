/*
 * Binds AdDetailActivity's title buttons, title text and WebView to its fields by view id, and
 * sends clicks on both buttons to its onClick; reset clears the four fields.
 */
package com.selvotec.android.basic.home.extension;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AdDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdDetailActivity target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is absent from the layout, so each
    // bound view must exist.
    view = finder.findRequiredView(source, R.id.btn_title_left, "field 'mBtnTitleLeft' and method 'onClick'");
    target.mBtnTitleLeft = (ImageButton) view;
    // The debouncing listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'mBtnTitleRight' and method 'onClick'");
    target.mBtnTitleRight = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The WebView id is taken from another package's R class.
    view = finder.findRequiredView(source, com.suirui.zhumu.R.id.webview, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(AdDetailActivity target) {
    target.mBtnTitleLeft = null;
    target.mTvTitle = null;
    target.mBtnTitleRight = null;
    target.mWebView = null;
  }
}
