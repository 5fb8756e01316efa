/*
 * Shows a subsidy policy page whose HTML comes from the server and turns its links into in-app
 * actions. onRequest queues the API call and shows progress, and onEntityCallback loads the
 * entity's subsidyServiceContent into the WebView. The web client intercepts every URL: fixed
 * pseudo-links close the screen, open AdviceActivity or dial a number. Returning from
 * AdviceActivity with RESULT_OK closes this screen too.
 */
package com.selvotec.android.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.PhoneUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.Map;

/**
 * 补贴网站政策
 * 服务端返回的 text/html 内容直接在 WebView 中展示。
 */
public class SubsidyNotice extends ProfileLogicActivity {
	private WebViewClient webViewClient = new CWWebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Lowercasing first makes the matches case-insensitive; the phone number digits are
			// unchanged by it.
			url = url.toLowerCase();
			if (url.equals("http://i_know/")) {
				finish();
			}else if (url.equals("http://go_advice/")) {
				intent2advice();
			}else if(url.contains("http://go_phone_")){
				String phoneNum = url.replace("http://go_phone_", "");
				PhoneUtil.callPhone(SubsidyNotice.this, phoneNum);
			}
			// Returning true for every URL, recognized or not, keeps the WebView from ever
			// navigating away from the loaded content.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showProgress();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			removeProgress();
		}
	};
	private WebView mWebView;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout setup is skipped when mIsFinishing is set, so mWebView stays null in that case.
		if (!mIsFinishing) {
			setChildContentView(R.layout.activity_subsidy_notice);
			mWebView = (WebView) findViewById(R.id.web);
			CWWebViewUtil.addJavascriptInterface(mWebView, "com/selvotec/android/doctor/activity/SubsidyNotice");
			mWebView.setWebViewClient(webViewClient);
		}
	}

	protected String onInitTitle() {
		return "好大夫网站政策";
	}

	@Override
	protected void onRequest() {
		super.onRequest();
		getNotice();
	}

	private void getNotice() {
		BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "doctoruser_getSubsidyServiceHtml";
			}

			@Override
			public Map<String, String> getParams() {
				return null;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		// The progress indicator is removed by onPageFinished once the returned HTML has loaded.
		showProgress();
	}

	public void onEntityCallback(String callerName, int statusCode, String msg, Map<String, Object> entity) {
		// A null entity or a missing content field is only logged, and the WebView keeps whatever
		// it showed before.
		if (entity == null || (entity!=null && entity.get("subsidyServiceContent") == null)) {
			UtilLog.e("ZWC ====SubsidyNotice========  补贴网站返回有误" + entity);
		} else {
			// With a null base URL, the page loads as UTF-8 HTML.
			mWebView.loadDataWithBaseURL(null, entity.get("subsidyServiceContent").toString(), "text/html", "utf-8", null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK closes this screen, whatever the request code.
		if(resultCode == RESULT_OK){
			finish();
		}
	}
	
	 
	private void intent2advice() {
		Intent intent = new Intent();
		intent.setClass(this, AdviceActivity.class);
		startActivityForResult(intent, 0);
	}
}
