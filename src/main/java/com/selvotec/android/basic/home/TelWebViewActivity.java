/*
 * Shows a web page in a pull-to-refresh WebView and turns a few page URLs into native screens.
 * init reads the URL and title from intent extras, sets up the title bar, then calls initWebView
 * to configure settings, attach clients and load the page. titleList works as a stack of page
 * titles: onReceivedTitle pushes each new title, and onBack pops one when the WebView goes back in
 * history. isRefreshing stops the push during a reload. Navigation from the page passes through
 * ViewClient, which can open native activities instead of loading the URL.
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
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.SecurityWebView;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.pullview.PullToRefreshBase;
import com.selvotec.android.base.components.pullview.PullToRefreshSecurityWebView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.CommitRecordActivity;
import com.selvotec.android.onlineprescribe.activity.MyRewardActivity;
import com.selvotec.android.onlineprescribe.activity.SettingOnlineCertificateActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TelWebViewActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read by getExtras; startActivity fills both.
     */
    public static final String KEY_URL = "keyUrl";
    public static final String KEY_TITLE = "keyTitle";

    protected SecurityWebView mWebView;
    public static String INTRODUCTION = "开处方得大奖";

    protected Context context;
    private String url;
    private String title;
    /**
     * Stack of titles shown in the title bar; the top entry belongs to the page currently shown.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * True from a pull-down refresh until progress reaches 100, so the reloaded page's title is
     * not pushed a second time.
     */
    private boolean isRefreshing = false;
    public PullToRefreshSecurityWebView pullToRefreshSecurityWebView;

    public TextView tvTitle;
    public View btnBack;
    public TextView btn_title_right;

    /**
     * Always passes the fixed title as KEY_TITLE, so the title bar starts with it until the page
     * reports its own.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, TelWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, "开处方得大奖");
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ad_web;
    }

    @Override
    protected void init() {
        // Must run first, because the title check below and initWebView both read the fields it
        // sets.
        getExtras();
        pullToRefreshSecurityWebView = (PullToRefreshSecurityWebView) findViewById(R.id.pull_refresh_webview);
        // Only pull-down is acted on; the pull-up callback is empty.
        pullToRefreshSecurityWebView.setMode(1);
        pullToRefreshSecurityWebView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

                    @Override
                    public void onPullDownRefresh() {
                        refresh();
                    }

                    @Override
                    public void onPullUpRefresh() {

                    }
                });

        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnBack = findViewById(R.id.btn_title_left);
        btnBack.setOnClickListener(this);
        btn_title_right = (TextView) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(this);
        // Seeds the bottom of the title stack so onBack still has a title below the first page's
        // own.
        titleList.add("开处方得大奖");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        initWebView();
    }

    private void getExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra(KEY_URL);
        title = intent.getStringExtra(KEY_TITLE);
    }

    /**
     * Looked up by reflection in initWebView, and only below API 17. Otherwise they stay null, and
     * onResume then skips the call.
     */
    private Method enablePlatfromNotificationsMethod = null;
    private Method disablePlatfromNotificationsMethod = null;

    @Override
    public void onResume() {
        // Reflection failures are printed and ignored, so resuming goes on regardless.
        if (enablePlatfromNotificationsMethod != null) {
            try {
                enablePlatfromNotificationsMethod.invoke(null, new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        super.onResume();

        // Resumes the WebView only after the activity itself has resumed.
        if (mWebView != null)
            callHiddenWebViewMethod("onResume");
    }

    /**
     * getMethod finds only public methods taking no arguments, so name must match one exactly. Any
     * exception is printed and the call is skipped.
     */
    private void callHiddenWebViewMethod(String name) {
        if (mWebView != null) {
            try {
                Method method = SecurityWebView.class.getMethod(name);
                method.invoke(mWebView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void initWebView() {
        // The WebView is the refreshable child of the pull-to-refresh container, so pulling and
        // loading act on the same view.
        mWebView = pullToRefreshSecurityWebView.getRefreshableView();
        WebSettings ws = mWebView.getSettings();
        // No caching, so every load and reload fetches from the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setBackgroundColor(Color.WHITE);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setSupportZoom(true);
        ws.supportMultipleWindows();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        if (android.os.Build.VERSION.SDK_INT >= 11)
            ws.setAllowContentAccess(true);
        // On older platforms the notification methods are cached for onResume. If either lookup
        // fails, both are cleared so neither is left half set.
        if (Build.VERSION.SDK_INT < 17) {
            try {
                enablePlatfromNotificationsMethod = SecurityWebView.class.getMethod("enablePlatformNotifications",
                        Class.class);
                disablePlatfromNotificationsMethod = SecurityWebView.class.getMethod("disablePlatfromNotifications",
                        Class.class);
            } catch (NoSuchMethodException e) {
                enablePlatfromNotificationsMethod = null;
                disablePlatfromNotificationsMethod = null;
                e.printStackTrace();
            }
        }
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // Up to API 14, plugins are switched on through reflection and the window is marked
        // hardware accelerated.
        if (Build.VERSION.SDK_INT <= 14) {
            setWebSettingsPluginsEnabled(ws, true);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        if (Build.VERSION.SDK_INT >= 7) {
            DomStorage domStorage = new DomStorage();
            domStorage.setDomStorageEnabled(mWebView);
        }
        mWebView.clearFocus();
        mWebView.clearView();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // This client only logs URLs; setWb_showweb later replaces it with ViewClient.
        mWebView.setWebViewClient(new CWWebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                UtilLog.d(url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                UtilLog.d(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                UtilLog.d(url);
                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // During a reload the page reports its title again; returning here keeps the stack
                // from gaining a duplicate.
                if (isRefreshing) {
                    return;
                }
                // Pages under the reward-rules path get a fixed title instead of the one the page
                // reports.
                if (view.getUrl().contains("touch/recipe/reciperewardrules")) {
                    title = "奖励规则";
                }
                tvTitle.setText(title);
                // Each new page title is pushed here and popped by onBack.
                titleList.add(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                UtilLog.d("LoadWeb: " + newProgress);
                // Full progress, not onPageFinished, is what closes the loading indicator and ends
                // the refresh state.
                if (newProgress == 100) {
                    stopProgressView();
                    isRefreshing = false;
                }
            }

        });

        UtilLog.e("url = " + url);
        // An empty URL goes to the overridable onURLEmpty hook, which is empty in this class.
        if (TextUtils.isEmpty(url)) {
            onURLEmpty();
        } else {
            loadURL(url);
        }
        // Runs after the first load. It swaps in ViewClient and loads the encoded form of url;
        // with no url it shows an error toast and finishes the activity.
        setWb_showweb();
    }

    private void setWb_showweb() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new ViewClient());
        if (StringUtils.isNotEmpty(url)) {
            mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(url));
        } else {
            ToastUtil.longShow("地址有误!");
            this.finish();
        }
    }


    /**
     * Shows the loading indicator, then loads only when url differs from the page the WebView
     * already shows, so asking for the current URL starts no new load.
     */
    protected void loadURL(String url) {
        if (TextUtils.isEmpty(url)) {
            onURLEmpty();
        } else {
            showLoadingView();
            String curUrl = mWebView.getUrl();
            if (!url.equals(curUrl)) {
                mWebView.loadUrl(url);
            }
        }
    }

    protected void onURLEmpty() {

    }

    /**
     * Reads the URL from the WebView rather than the url field, so it reloads whatever page the
     * user has navigated to.
     */
    protected void refresh() {
        boolean isUrlEmpty = TextUtils.isEmpty(mWebView.getUrl());
        if (isUrlEmpty) {
            onURLEmpty();
        } else {
            if (mWebView != null) {
                showLoadingView();
            }
            // Set before reload so onReceivedTitle ignores the reloaded page's title;
            // onProgressChanged clears it at 100.
            isRefreshing = true;
            mWebView.reload();
        }
    }

    /**
     * Decides for each navigation whether the WebView loads the URL itself (returns false) or the
     * activity handles it (returns true).
     */
    class ViewClient extends CWWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UtilLog.i("WebViewActivity", "ZWC WebViewActivity === shouldOverrideUrlLoading===" + url);
            boolean isOverrideLoading = true;
            // Matching uses the lowercased URL, so the checks below ignore case.
            String lowerUrl = url.toLowerCase();

            // With no network the navigation is consumed and only a toast is shown.
            if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
            } else if (lowerUrl.contains("http://go_onlineintroduction/?ismessagepass=1")) {
                CommitRecordActivity.startCommitRecordActivity(TelWebViewActivity.this);
            } else if (lowerUrl.startsWith("http://go_onlineintroduction")) {
                SettingOnlineCertificateActivity.startActivityForResult(TelWebViewActivity.this, 1, "home");
            } else if (lowerUrl.contains("touch/recipe/reciperewardrules")) {
                btn_title_right.setText("我的奖励");
                btn_title_right.setVisibility(View.VISIBLE);
                btn_title_right.setTextColor(getResources().getColor(R.color.blue_dark));
                isOverrideLoading = false;
            } else {
                isOverrideLoading = false;
            }

            return isOverrideLoading;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // -2 is WebViewClient.ERROR_HOST_LOOKUP; every other error code gets the generic
            // message.
            if (errorCode == -2) {
                ToastUtil.longShow("网络无连接");
            } else {
                ToastUtil.longShow("网络请求出错请重试");
            }
            UtilLog.e("ZWC WebViewActivity ========onReceivedError ==== " + description);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to MobileDispatcher, with the view and this method's signature, before
        // dispatching on the view id.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/TelWebViewActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                MyRewardActivity.startActivity(this, MyRewardActivity.TAB_PRESBRIBE);
                break;
        }
    }

    /**
     * Walks WebView history first and keeps the title stack in step with it. The activity finishes
     * only when there is no history left.
     */
    protected void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            onBack();
        } else {
            // When this activity is the root of its task, HomeActivity is started first so
            // finishing leaves the home screen behind it.
            if (isTaskRoot()) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title bar's back button and is always
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showLoadingView() {
        // Calls setRefreshing only when the container is not already refreshing, so an ongoing
        // pull-down refresh is not restarted.
        if (!pullToRefreshSecurityWebView.isRefreshing())
            pullToRefreshSecurityWebView.setRefreshing();
    }

    private void stopProgressView() {
        pullToRefreshSecurityWebView.setRefreshing(false);
        pullToRefreshSecurityWebView.onRefreshComplete();
    }

    /**
     * The setter is found by name at runtime. Every reflection failure is printed, and the setting
     * is then left unchanged.
     */
    public void setWebSettingsPluginsEnabled(WebSettings settings, boolean b) {
        try {
            Class settingsC = Class.forName("android.webkit.WebSettings");

            Method enablePlugins = settingsC
                    .getMethod("setPluginsEnabled", new Class[]{Boolean.TYPE});
            if (enablePlugins != null) {
                try {
                    enablePlugins.invoke(settings, new Object[]{Boolean.valueOf(b)});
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

    private class DomStorage {
        public void setDomStorageEnabled(SecurityWebView webView) {
            webView.getSettings().setDomStorageEnabled(true);
        }
    }

    /**
     * Pops the current page's title and shows the one below it. Example: with [fixed, A, B], index
     * is 2, B is removed, index becomes 1 and A is shown, with the right title button hidden. If
     * the stack empties, the app name resource is shown.
     */
    private void onBack() {
        if (!titleList.isEmpty()) {
            int index = titleList.size() - 1;
            titleList.remove(index);
            String title = "";
            if (titleList.isEmpty()) {
                title = getString(com.suirui.zhumu.R.string.app_name);
            } else {
                index--;
                title = titleList.get(index);
                btn_title_right.setVisibility(View.GONE);
            }
            tvTitle.setText(title);
        }
    }
}
