/*
 * Hosts a web page inside an activity with pull-to-refresh. It reads a URL and a title from the
 * launching Intent, appends the current user's userId and spaceId as query parameters, sets up the
 * embedded SecurityWebView and loads the page. A WebChromeClient keeps the header TextView and a
 * stack of page titles in step with navigation, and the isRefreshing flag keeps reloads from
 * pushing titles onto that stack. The back key and the left title button both walk the web history
 * first, popping titles, and finish the activity only when no history remains. Subclasses can
 * override onURLEmpty, onTitleRightButtonClick and onWebBack.
 */
package com.selvotec.android.basic.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.SecurityWebView;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.pullview.PullToRefreshBase;
import com.selvotec.android.base.components.pullview.PullToRefreshSecurityWebView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SelvotecWebActivity extends AbsBaseActivity implements View.OnClickListener
{

	private static final String ABOUT_BLANK = "about:blank";

	public static final String KEY_URL = "keyUrl";

	public static final String KEY_TITLE = "keyTitle";

	/**
	 * Holds the Intent URL after getUrl has appended the user parameters; init loads it only after
	 * initWebView has run.
	 */
	protected String url;

	protected String title;

	protected Context context;

	protected SecurityWebView mWebView;

	protected WebViewClient mWebViewClient;

	public TextView tvTitle;
	/**
	 * Stack of the titles shown for each page. onReceivedTitle pushes to it and setBackTitle pops
	 * from it, and its last entry is the title on screen.
	 */
	private ArrayList<String> titleList = new ArrayList<String>();
	/**
	 * Set by refresh before a reload and cleared when progress reaches 100, so titles received
	 * during a reload are neither shown nor pushed.
	 */
	private boolean isRefreshing = false;

	public View btnTitleLeftButton;

	public View btnTitleRightButton;

	public PullToRefreshSecurityWebView pullToRefreshSecurityWebView;

	/**
	 * Looked up by reflection only below API 17 in initWebView, and null otherwise, which makes
	 * onResume skip the call.
	 */
	private Method enablePlatfromNotificationsMethod = null;
	private Method disablePlatfromNotificationsMethod = null;

	/**
	 * Launches without a title, so the header shows whatever titles the page reports.
	 */
	public static void startActivity(Context context, String url)
	{
		Intent intent = new Intent(context, SelvotecWebActivity.class);
		intent.putExtra(KEY_URL, url);
		context.startActivity(intent);
	}

	public static void startActivity(Context context, String url, String title)
	{
		Intent intent = new Intent(context, SelvotecWebActivity.class);
		intent.putExtra(KEY_URL, url);
		intent.putExtra(KEY_TITLE, title);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutID()
	{
		return R.layout.activity_ad_web;
	}

	/**
	 * 初始化View控件.
	 */
	@Override
	protected void init()
	{

		// The extras must be read first, because the title text and the later loadURL call both
		// depend on the fields it fills.
		getExtras();
		pullToRefreshSecurityWebView = (PullToRefreshSecurityWebView)findViewById(R.id.pull_refresh_webview);
		pullToRefreshSecurityWebView.setMode(1);
		pullToRefreshSecurityWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{

			@Override
			public void onPullDownRefresh()
			{
				// A pull-down reloads the current page; a pull-up does nothing.
				refresh();

			}

			@Override
			public void onPullUpRefresh()
			{
			}
		});
		tvTitle = (TextView)findViewById(R.id.tv_title);

		btnTitleLeftButton = findViewById(R.id.btn_title_left);
		btnTitleRightButton = findViewById(R.id.btn_title_right);
		btnTitleLeftButton.setOnClickListener(this);
		btnTitleRightButton.setOnClickListener(this);

		if (!TextUtils.isEmpty(title))
		{
			tvTitle.setText(title);
		}
		initWebView();
		UtilLog.e("url = " + url);
		// An empty URL never reaches the WebView; here onURLEmpty is an empty hook.
		if (TextUtils.isEmpty(url))
		{
			onURLEmpty();
		}
		else
		{
			loadURL(url);
		}

	}

	/**
	 * 获取额外参数.
	 */
	protected void getExtras()
	{
		Intent intent = getIntent();

		getUrl(intent);

		title = intent.getStringExtra(KEY_TITLE);
	}

	/**
	 * Builds url from the Intent extra plus the user ids. For example, "page.html" with userId 5
	 * and spaceId 7 becomes "page.html?userId=5&spaceId=7", and "page.html?a=1" becomes
	 * "page.html?a=1&userId=5&spaceId=7".
	 */
	private void getUrl(Intent intent)
	{
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(intent.getStringExtra(KEY_URL));
		long userId = User.getInstance().getUserId();
		long spaceId = User.getInstance().getSpaceId();
		// A zero id counts as absent, and the indexOf check skips a key that already appears
		// anywhere in the string, so it is never added twice.
		if (userId != 0L && urlBuffer.indexOf("userId=") == -1)
		{
			if (urlBuffer.indexOf("?") == -1)
			{
				urlBuffer.append("?");
			}
			else
			{
				urlBuffer.append("&");
			}
			urlBuffer.append("userId=").append(userId);
		}
		// The separator is chosen again here because the userId step may have just added the '?'.
		if (spaceId != 0L && urlBuffer.indexOf("spaceId=") == -1)
		{
			if (urlBuffer.indexOf("?") == -1)
			{
				urlBuffer.append("?");
			}
			else
			{
				urlBuffer.append("&");
			}
			urlBuffer.append("spaceId=").append(spaceId);
		}
		url = urlBuffer.toString();
		UtilLog.e("splash", url);
	}

	@Override
	public void onResume()
	{
		// Runs only when initWebView found the reflective method; the three exception types caught
		// are printed and otherwise ignored.
		if (enablePlatfromNotificationsMethod != null)
		{
			try
			{
				enablePlatfromNotificationsMethod.invoke(null, new Object());
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
		super.onResume();
		if (mWebView != null)
		{
			// Forwards the resume to the WebView through a reflective lookup by name.
			callHiddenWebViewMethod("onResume");
		}
	}

	private class DomStorage
	{
		public void setDomStorageEnabled(SecurityWebView webView)
		{
			webView.getSettings().setDomStorageEnabled(true);
		}
	}

	/**
	 * Looks up a public no-argument method of SecurityWebView by name and invokes it on mWebView.
	 * Any failure, including a missing method, is caught and printed.
	 */
	private void callHiddenWebViewMethod(String name)
	{
		if (mWebView != null)
		{
			try
			{
				Method method = SecurityWebView.class.getMethod(name);
				method.invoke(mWebView);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	protected void initWebView()
	{
		// The WebView belongs to the pull-to-refresh container, so it is taken from there rather
		// than found separately.
		mWebView = pullToRefreshSecurityWebView.getRefreshableView();

		WebSettings webSettings = mWebView.getSettings();
		// Every load bypasses the cache, so a pull-to-refresh always fetches fresh content.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setBackgroundColor(Color.WHITE);
		webSettings.setDefaultTextEncodingName("UTF-8");
		//设置支持缩放  
		webSettings.setSupportZoom(true);
		// 启用多窗口支持,可以是用js支持window.open gbk
		webSettings.supportMultipleWindows();
		//启用js
		webSettings.setJavaScriptEnabled(true);
		//设置是否允许访问文件数据
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		if (Build.VERSION.SDK_INT >= 11)
		{
			webSettings.setAllowContentAccess(true);
		}
		// A NoSuchMethodException resets both fields to null, so onResume never acts on a pair
		// found only halfway.
		if (Build.VERSION.SDK_INT < 17)
		{
			try
			{
				enablePlatfromNotificationsMethod = SecurityWebView.class.getMethod("enablePlatformNotifications",
																					Class.class);
				disablePlatfromNotificationsMethod = SecurityWebView.class.getMethod("disablePlatfromNotifications",
																					 Class.class);
			}
			catch (NoSuchMethodException e)
			{
				enablePlatfromNotificationsMethod = null;
				disablePlatfromNotificationsMethod = null;
				e.printStackTrace();
			}
		}

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// Only at API 14 or below are plugins switched on through reflection and the window
		// flagged for hardware acceleration.
		if (Build.VERSION.SDK_INT <= 14)
		{
			setWebSettingsPluginsEnabled(webSettings, true);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
								 WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		if (Build.VERSION.SDK_INT >= 7)
		{
			new DomStorage().setDomStorageEnabled(mWebView);
		}

		mWebView.clearFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// The clients are installed after all settings and before init calls loadURL.
		initWebViewClient();
		initWebChromeClient();
	}

	private void initWebChromeClient()
	{
		mWebView.setWebChromeClient(new WebChromeClient()
		{

			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				super.onReceivedTitle(view, title);

				// While a reload is running, the title callbacks are ignored entirely, so the
				// header and titleList stay as they were.
				if (!isRefreshing)
				{
					// An empty or blank-page title falls back to the title from the Intent, and so
					// does one containing the site host string below. That fallback may itself be
					// null.
					if (TextUtils.isEmpty(title) || TextUtils.equals(title, ABOUT_BLANK))
					{
						title = SelvotecWebActivity.this.title;
					}
					if (title != null && title.contains("selvotec.com"))
					{
						title = SelvotecWebActivity.this.title;
					}
					tvTitle.setText(title);
					titleList.add(title);
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int progress)
			{
				UtilLog.d("LoadWeb: " + progress);
				// Only completion ends the loading indicator and clears isRefreshing; intermediate
				// progress is only logged.
				if (progress == 100)
				{
					stopProgressView();
					isRefreshing = false;
				}
			}
		});
	}

	/**
	 * 初始化webView Client
	 */
	protected void initWebViewClient()
	{

		mWebViewClient = new DefaultWebViewClient();
		mWebView.setWebViewClient(mWebViewClient);
	}

	protected void loadURL(String url)
	{
		if (TextUtils.isEmpty(url))
		{
			onURLEmpty();
		}
		else
		{
			showLoadingView();
			String curUrl = mWebView.getUrl();
			// loadUrl is skipped when the WebView already shows this exact URL, so a repeated call
			// does not restart the page.
			if (!url.equals(curUrl))
			{
				mWebView.loadUrl(url);
			}
		}
	}

	protected void onURLEmpty()
	{
	}

	protected void refresh()
	{
		boolean isUrlEmpty = TextUtils.isEmpty(mWebView.getUrl());
		if(isUrlEmpty){
			onURLEmpty();
		}else {
			if (mWebView != null) {
				showLoadingView();
			}
			// Raised before reload so that the title callbacks for the reloaded page are ignored
			// until progress reaches 100.
			isRefreshing = true;
			mWebView.reload();
		}
	}

	@Override
	public void onClick(View v)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		// Reports the click to the monitoring dispatcher before handling it by view id.
		MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/SelvotecWebActivity", "onClick",
										 "onClick(Landroid/view/View;)V");
		int id = v.getId();
		if (R.id.btn_title_left == id)
		{
			onTitleLeftButtonClick();
		}
		else if (R.id.btn_title_right == id)
		{
			onTitleRightButtonClick();
		}
	}

	/**
	 * 左边的按钮被点击.
	 */
	protected void onTitleLeftButtonClick()
	{
		back();
	}

	/**
	 * 右边的按钮被点击.
	 */
	protected void onTitleRightButtonClick()
	{

	}

	/**
	 * 显示左边的按钮.
	 */
	public void showTitleLeftButton()
	{
		btnTitleLeftButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏左边的按钮.
	 */
	public void hiddenTitleLeftButton()
	{
		btnTitleLeftButton.setVisibility(View.GONE);
	}

	/**
	 * 显示右边的按钮.
	 */
	public void showTitleRightButton()
	{
		btnTitleRightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏右边的按钮.
	 */
	public void hiddenTitleRightButton()
	{
		btnTitleRightButton.setVisibility(View.GONE);
	}

	protected void back()
	{
		// If the web history allows it, the page goes back and its title is popped; otherwise the
		// activity closes.
		if (mWebView != null && mWebView.canGoBack())
		{
			mWebView.goBack();
			onWebBack();
		}
		else
		{
			// When this activity is the root of its task, HomeActivity is started first so that
			// finishing does not leave the app.
			if (isTaskRoot())
			{
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}

	protected void onWebBack()
	{
		setBackTitle();
	}

	/**
	 * Pops the current title and shows the previous one. For example, with ["A","B","C"],
	 * lastIndex is 2, "C" is removed, and get(1) gives "B", the new last entry.
	 */
	private void setBackTitle()
	{
		if (!titleList.isEmpty())
		{
			int lastIndex = titleList.size() - 1;
			// 删除当前的title
			titleList.remove(lastIndex);
			String title;
			if (titleList.isEmpty())
			{
				// Once the stack is empty, the app name is shown as the title.
				title = getString(com.suirui.zhumu.R.string.app_name);
			}
			else
			{
				title = titleList.get(lastIndex - 1);
			}
			tvTitle.setText(title);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is always consumed and routed through back(); other keys go to the
		// superclass.
		boolean result = true;
		// 判断用户是否点击了”返回键“
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 与网页交互时，使字界面按返回键时返回网页的上一页而不是直接退出
			back();

		} else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Logs each intercepted, started and finished URL, then leaves the actual handling to
	 * CWWebViewClient.
	 */
	public class DefaultWebViewClient extends CWWebViewClient
	{
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			UtilLog.d(url);
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			UtilLog.d(url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			UtilLog.d(url);
			super.onPageStarted(view, url, favicon);
		}
	}

	private void showLoadingView()
	{
		// Avoids restarting the indicator when a pull gesture has already started it.
		if (!pullToRefreshSecurityWebView.isRefreshing())
		{
			pullToRefreshSecurityWebView.setRefreshing();
		}
	}

	/**
	 * 关闭进度条
	 */
	private void stopProgressView()
	{
		// Called from onProgressChanged at 100%, this ends a refresh started either by a pull or
		// by showLoadingView.
		pullToRefreshSecurityWebView.setRefreshing(false);
		pullToRefreshSecurityWebView.onRefreshComplete();
	}

	/**
	 * 使用反射来设置setPluginsEnabled，来开启插件
	 */
	public void setWebSettingsPluginsEnabled(WebSettings webSettings, boolean flag)
	{
		try
		{
			Method method = Class.forName("android.webkit.WebSettings")
								.getMethod("setPluginsEnabled", new Class[] { boolean.class });
			if (method != null)
			{
				try
				{
					method.invoke(webSettings, flag);
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
				catch (InvocationTargetException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
