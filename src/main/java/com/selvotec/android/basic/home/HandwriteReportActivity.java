/*
 * Opens the inherited web activity with a page title and HTML markup passed in the intent, and
 * renders that markup directly as page content instead of fetching it from a location.
 */
package com.selvotec.android.basic.home;

import android.content.Context;
import android.content.Intent;

public class HandwriteReportActivity extends SelvotecWebActivity {
	public static final String KEY_HTML = "keyHtml";

	/**
	 * Uses the fixed title "手写报告"; the overload below takes the title from the caller.
	 */
	public static void startActivity(Context context, String url) {
		Intent mIntent = new Intent(context, HandwriteReportActivity.class);
		mIntent.putExtra(KEY_HTML, url);
		mIntent.putExtra("keyTitle","手写报告");
		context.startActivity(mIntent);
	}
	public static void startActivity(Context context, String url,String title) {
		Intent mIntent = new Intent(context, HandwriteReportActivity.class);
		mIntent.putExtra(KEY_HTML, url);
		mIntent.putExtra("keyTitle",title);
		context.startActivity(mIntent);
	}

	/**
	 * 获取参数
	 */
	@Override
	protected void getExtras() {
		Intent intent = getIntent();
		// Both start overloads write these same two keys.
		url = intent.getStringExtra(KEY_HTML);
		title = intent.getStringExtra("keyTitle");
	}

	@Override
	protected void loadURL(String url) {
		// The url argument is treated as HTML markup: a viewport tag is prefixed so it fits the
		// device width and can be scaled, and it is loaded with an empty base URL on a white
		// background.
		StringBuffer sb = new StringBuffer();
		sb.append("<meta name=\"viewport\" content=\"width=device-width, height=device-height,user-scalable=yes\" />\n");
		sb.append(url);
		mWebView.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8",
				"");
		mWebView.setBackgroundColor(0xFFFFFFFF);
	}
}
