/*
 * Shows one ad's web page. startActivity puts the AdEntity in the Intent, and init binds the
 * views, reads the entity back and sets the title. It then configures the WebView and loads the
 * page with user id, app version name and app name appended. The right title button shows only for
 * shareable ads and opens a share dialog. Back steps through the WebView's history before leaving.
 */
package com.selvotec.android.basic.home.extension;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.CommonShareDialog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdDetailActivity extends AbsBaseActivity {
	/**
	 * startActivity writes and init reads the entity under this key, so both must use the same
	 * one.
	 */
	private static final String EXTRA_AD_ENTITY = "adEntity";
	@InjectView(R.id.btn_title_left)
	ImageButton mBtnTitleLeft;
	@InjectView(R.id.tv_title)
	TextView mTvTitle;
	@InjectView(R.id.btn_title_right)
	TextView mBtnTitleRight;
	@InjectView(com.suirui.zhumu.R.id.webview)
	WebView mWebView;
	private AdEntity mAdEntity;

	/**
	 * A null ad starts nothing, so init can count on the extra when launched through here.
	 */
	public static void startActivity(Activity activity, AdEntity adEntity) {
		if (adEntity != null) {
			Intent intent = new Intent(activity, AdDetailActivity.class);
			intent.putExtra(EXTRA_AD_ENTITY, adEntity);
			activity.startActivity(intent);
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_ad_detail;
	}

	@Override
	protected void init() {
		// Must run before any view field is used; the fields stay null until this binds them.
		ButterKnife.inject(this);
		mAdEntity = getIntent().getParcelableExtra(EXTRA_AD_ENTITY);
		mTvTitle.setText(mAdEntity.title);
		initWebView();
		loadUrl(mAdEntity.pageUrl);
		// Only the exact text "1" shows the share button; null or any other value hides it.
		if ("1".equals(mAdEntity.isShare)) {
			mBtnTitleRight.setVisibility(View.VISIBLE);
		} else {
			mBtnTitleRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Skips null or empty URLs, and skips reloading when the WebView already shows the same final
	 * URL.
	 */
	private void loadUrl(String url) {
		String requestUrl;
		if (url != null && !url.isEmpty()) {
			requestUrl = appendParams(url);
			if (!requestUrl.equals(mWebView.getUrl())) {
				mWebView.loadUrl(requestUrl);
			}
		}
	}

	/**
	 * Without a "?" one is added first, and appendParam then puts "&" after it. So /a with user 42
	 * becomes /a?&userId=42&v=<version name>&app=doctor, while /a?b=1 becomes
	 * /a?b=1&userId=42&v=<version name>&app=doctor.
	 */
	private String appendParams(String url) {
		StringBuilder urlSb = new StringBuilder(url);
		if (!url.contains("?")) {
			urlSb.append("?");
		}
		appendParam(urlSb, "userId", String.valueOf(User.getInstance().getUserId()));
		appendParam(urlSb, "v", HelperFactory.getInstance().getAppInfoHelper().getAppVersionName());
		appendParam(urlSb, "app", "doctor");
		return urlSb.toString();
	}

	/**
	 * Adds "&" before the pair unless the builder already ends with one; the builder is never
	 * empty here because loadUrl rejects empty URLs.
	 */
	private void appendParam(StringBuilder url, String key, String value) {
		if ('&' != url.charAt(url.length() - 1)) {
			url.append('&');
		}
		url.append(key);
		url.append('=');
		url.append(value);
	}

	@OnClick({R.id.btn_title_left, R.id.btn_title_right})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_left:
			onBackPressed();
			break;
		case R.id.btn_title_right:
			openShareBoard();
			break;
		}
	}

	/**
	 * Shares the bare pageUrl, without the parameters that loadUrl appends.
	 */
	private void openShareBoard() {
		new CommonShareDialog(this)
				.setTitle(mAdEntity.shareTitle)
				.setText(mAdEntity.shareContent)
				.setThumb(mAdEntity.shareImgUrl)
				.setUrl(mAdEntity.pageUrl).open(getSupportFragmentManager().beginTransaction());
	}

	/**
	 * Back first walks the page history, so the activity closes only when the WebView has nowhere
	 * left to go back to.
	 */
	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setBackgroundColor(Color.WHITE);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setSupportZoom(true);
		webSettings.supportMultipleWindows();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Only on API 14 and below: plugins are switched on through reflection and the window is
		// hardware accelerated.
		if (Build.VERSION.SDK_INT <= 14) {
			setWebSettingsPluginsEnabled(webSettings, true);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		mWebView.setWebViewClient(new CWWebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load tapped links itself instead of handing
				// them to another app.
				return false;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}


			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}

	/**
	 * Looks up setPluginsEnabled at run time, as not every API level has it; any lookup or call
	 * failure is printed and ignored, leaving the settings unchanged.
	 */
	private void setWebSettingsPluginsEnabled(final WebSettings settings, boolean pluginsEnabled) {
		try {
			Class<?> webSettingsClass = Class.forName("android.webkit.WebSettings");
			Method pluginsEnabledMethod = webSettingsClass.getMethod("setPluginsEnabled", boolean.class);
			if (pluginsEnabledMethod != null) {
				try {
					pluginsEnabledMethod.invoke(settings, pluginsEnabled);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
