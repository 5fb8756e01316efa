/*
 * Makes a SecurityWebView the pulled content and decides from its vertical scroll position when it
 * is at the top or bottom edge.
 */
package com.selvotec.android.base.components.pullview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.comm.view.SecurityWebView;

/**
 * SecurityWebView that can be pulled down to reload; the web view is getRefreshableView().
 */
public class PullToRefreshSecurityWebView extends PullToRefreshBase<SecurityWebView> {

    public PullToRefreshSecurityWebView(Context context) {
        super(context);
    }

    public PullToRefreshSecurityWebView(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshSecurityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SecurityWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new SecurityWebView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        SecurityWebView webView = getRefreshableView();
        // getContentHeight() times getScale() gives the content height in screen pixels. For
        // example, 1000 at scale 2.0 is 2000, so with a view height of 800 a pull-up is allowed
        // once getScrollY() reaches 1200.
        float exactContentHeight = (float) Math.floor(webView.getContentHeight() * webView.getScale());
        return webView.getScrollY() >= (exactContentHeight - webView.getHeight());
    }
}
