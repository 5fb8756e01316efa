/*
 * Binds the view fields of MultiPointWebActivity by id and later clears them. inject looks up each
 * required view in source, casts it to the field's type and assigns it to target. reset sets every
 * one of those fields back to null.
 */
package com.selvotec.android.basic.home.extension;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class MultiPointWebActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final MultiPointWebActivity target, Object source) {
		View view;
		// Each description string names the field, and for iv_read also the method. The finder
		// uses it in its message when that view is absent.
		view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
		target.mWebView = (com.android.comm.view.SecurityWebView) view;
		view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
		target.mRlBottom = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iv_read, "field 'mIvRead' and method 'onClick'");
		target.mIvRead = (android.widget.ImageView) view;
		// Taps on iv_read pass through a debouncing listener and then go to target.onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
		target.mRlTitle = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
		target.mTvBack = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
		target.mViewLine = (android.view.View) view;
	}

	public static void reset(MultiPointWebActivity target) {
		target.mWebView = null;
		target.mRlBottom = null;
		target.mIvRead = null;
		target.mRlTitle = null;
		target.mTvBack = null;
		target.mTvTitle = null;
		target.mViewLine = null;
	}
}
