/*
 * Shows a DICOM detail page in a pull-to-refresh web view, with a page title, a DICOM title and a
 * version tip taken from the starting intent. init reads the extras, wires pull-down to reload,
 * and registers a receiver that finishes the screen on dicom_finish. It then builds the title bar
 * and configures and loads the web view. Page loads go through addUserIdToUrl, so the current
 * user's id is appended when the URL lacks one. The back key and the left button step back through
 * web history before leaving. onDestroy releases the web view and the receiver.
 */
package com.selvotec.android.medicalimage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.SecurityWebView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.pullview.PullToRefreshBase;
import com.selvotec.android.base.components.pullview.PullToRefreshSecurityWebView;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.MyRewardActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 公共Web活动（H5）
 */
public class DicomDetailWebViewActivity extends AbsBaseActivity implements View.OnClickListener {
    protected Context context;
    private String url;
    private String title;
    /**
     * Stack of page titles read by onBack, whose last entry is the current page.
     */
    private ArrayList<String> titleList = new ArrayList<String>();
    /**
     * Set by refresh and cleared in onProgressChanged when loading reaches 100.
     */
    private boolean isRefreshing = false;
    public TextView tvTitle;
    public TextView btn_title_right;
    public PullToRefreshSecurityWebView pullToRefreshSecurityWebView;
    protected SecurityWebView mWebView;
    public View btnBack;
    DicomBroadcastReceiver dicomBroadcastReceiver;
    private String dicomTitle;
    public TextView tvDicomTitle;
    private String versionTip;
    public TextView tvRightTip;

    /**
     * 启动当前活动
     *
     * @param context 上下文
     * @param url 要加载的url
     * @param title 标题
     */
    public static void startActivity(Context context, String url, String title, String dicomTitle, String versionTip) {
        Intent intent = new Intent(context, DicomDetailWebViewActivity.class);
        intent.putExtra("keyUrl", url);
        intent.putExtra("keyTitle", title);
        intent.putExtra("dicomTitle", dicomTitle);
        intent.putExtra("versionTip", versionTip);
        context.startActivity(intent);
    }

    @Override protected int getLayoutID() {
        return R.layout.activity_dicom_web;
    }

    @Override protected void init() {
        getExtras();
        pullToRefreshSecurityWebView = (PullToRefreshSecurityWebView) findViewById(R.id.pull_refresh_webview);
        pullToRefreshSecurityWebView.setMode(1);
        pullToRefreshSecurityWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            // Only pull-down does anything; pull-up is left empty.
            @Override public void onPullDownRefresh() {
                refresh();
            }
            @Override public void onPullUpRefresh() {
            }
        });
        dicomBroadcastReceiver = new DicomBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dicom_finish");
        registerReceiver(dicomBroadcastReceiver, intentFilter);
        // getExtras must run before initWidget, which shows dicomTitle and versionTip. initWidget
        // runs before initWebView, whose loading calls use the title views' container.
        initWidget();
        initWebView();
    }

    /**
     * 在请求的url地址后追加上userId
     */
    private String addUserIdToUrl(String url) {
        // A null URL becomes "". The check is a plain substring test: "page" becomes
        // "page?userId=" plus the user id, "page?a=1" becomes "page?a=1&userId=" plus the id, and
        // any URL already containing "userId=" is returned unchanged.
        if (url == null) {
            return "";
        }
        if (url.contains("userId=")) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&userId=" + User.getInstance().getUserId();
        } else {
            return url + "?userId=" + User.getInstance().getUserId();
        }
    }

    @Override protected void onDestroy() {
        // The web view is released before the receiver is unregistered and before super.onDestroy.
        releaseWebView();
        unregisterReceiver(dicomBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Detaches the view from its parent before destroying it, and logs an
     * IllegalArgumentException. The field is nulled in every case, so the null checks in onResume,
     * callHiddenWebViewMethod and back then skip it.
     */
    public synchronized void releaseWebView() {
        if (null != mWebView) {
            try {
                if (null != mWebView.getParent()) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
    }

    private void initWidget() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDicomTitle = (TextView) findViewById(R.id.tv_dicom_title);
        tvDicomTitle.setText(dicomTitle);
        tvRightTip = (TextView) findViewById(R.id.tv_right_tip);
        tvRightTip.setText(versionTip);
        btnBack = findViewById(R.id.btn_title_left);
        btnBack.setOnClickListener(this);
        btn_title_right = (TextView) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * 获取页面跳转参数
     */
    private void getExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("keyUrl");
            title = intent.getStringExtra("keyTitle");
            dicomTitle = intent.getStringExtra("dicomTitle");
            versionTip = intent.getStringExtra("versionTip");
        }
    }

    @Override public void onResume() {
        // The handle is only found in initWebView below API 17, and it is invoked statically
        // before super.onResume. Reflection errors are printed and ignored.
        if (null != enablePlatfromNotificationsMethod) {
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
        if (mWebView != null) {
            callHiddenWebViewMethod("onResume");
        }
    }

    /**
     * Looks up a public no-argument method of SecurityWebView by name and calls it on the current
     * view. Any failure, including a missing method, is printed and ignored.
     */
    private void callHiddenWebViewMethod(String name) {
        if (mWebView != null) {
            try {
                Method method = SecurityWebView.class.getMethod(name);
                method.invoke(mWebView);
            } catch (Exception e) {
                // This is an unknown method, do nothing.
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    protected void initWebView() {
        // The web view is the refreshable child of the pull-to-refresh container, so the pull
        // gesture and the page share it.
        mWebView = pullToRefreshSecurityWebView.getRefreshableView();
        // 设置不用缓存
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 在WebView上设置背景色
        mWebView.setBackgroundColor(Color.WHITE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置缩放功能
        webSettings.setSupportZoom(true);
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptEnabled(true);
        // 设置是否可以访问本地文件
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setAllowContentAccess(true);
        }
        // Below API 17, both notification methods are looked up once. If either is missing, both
        // handles are nulled and onResume skips the call.
        if (Build.VERSION.SDK_INT < 17) {
            try {
                enablePlatfromNotificationsMethod = SecurityWebView.class.getMethod("enablePlatformNotifications", Class.class);
                disablePlatfromNotificationsMethod = SecurityWebView.class.getMethod("disablePlatfromNotifications", Class.class);
            } catch (NoSuchMethodException e) {
                enablePlatfromNotificationsMethod = null;
                disablePlatfromNotificationsMethod = null;
                e.printStackTrace();
            }
        }
        // 新窗口现在支持window.open()
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // At API 14 or lower, plugins are enabled through reflection and the window is hardware
        // accelerated.
        if (Build.VERSION.SDK_INT <= 14) {
            setWebSettingsPluginsEnabled(webSettings, true);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (Build.VERSION.SDK_INT >= 7) {
            new DomStorage().setDomStorageEnabled(mWebView);
        }
        mWebView.clearFocus();
        mWebView.clearView();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (isRefreshing) {
                }
            }

            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // Loading reaching 100 stops the pull indicator and ends the refresh state.
            @Override public void onProgressChanged(WebView webView, int newProgress) {
                UtilLog.d("LoadWeb: " + newProgress);
                if (100 == newProgress) {
                    stopProgressView();
                    isRefreshing = false;
                }
            }
        });
        UtilLog.e("url = " + url);
        // An empty URL calls the onURLEmpty hook, and setWb_showweb then toasts and finishes.
        // Otherwise loadURL loads the URL with the user id, and setWb_showweb issues a second load
        // with the form built by EncodeParasUtils.
        if (TextUtils.isEmpty(url)) {
            onURLEmpty();
        } else {
            loadURL(url);
        }
        setWb_showweb();
    }

    private void setWb_showweb() {
        // JavaScript is switched on again here before the encoded URL is loaded.
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (StringUtils.isNotEmpty(url)) {
            mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(addUserIdToUrl(url)));
        } else {
            ToastUtil.longShow("地址有误!");
            finish();
        }
    }

    protected void loadURL(String url) {
        if (TextUtils.isEmpty(url)) {
            onURLEmpty();
        } else {
            // The indicator is shown even when the load is skipped. The skip only happens when the
            // web view already reports exactly this string as its URL.
            showLoadingView();
            //非相同url才加载，防止重复加载url
            String curUrl = mWebView.getUrl();
            if (!url.equals(curUrl)) {
                mWebView.loadUrl(addUserIdToUrl(url));
            }
        }
    }

    // 当前URL为空时调用，子类可以重载此函数
    protected void onURLEmpty() {
    }

    // 下拉刷新
    protected void refresh() {
        // Reads the current URL from the web view, not the url field. If it is empty, onURLEmpty
        // runs; otherwise the spinner shows and the page reloads, and onProgressChanged ends the
        // refresh at 100.
        boolean empty = TextUtils.isEmpty(mWebView.getUrl());
        if (empty) {
            onURLEmpty();
        } else {
            if (mWebView != null) {
                showLoadingView();
            }
            isRefreshing = true;
            mWebView.reload();
        }
    }

    // ///////////////////////////////////////////////////////////////
    // ///////////////////// 点击事件相关处理 /////////////////////////////
    // ///////////////////////////////////////////////////////////////
    @Override public void onClick(View btnView) {
        // The click is reported to the monitoring dispatcher before the switch runs.
        List<Object> list = new ArrayList<>();
        list.add(btnView);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/medicalimage/DicomDetailWebViewActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (btnView.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                // The right button opens MyRewardActivity on its prescribe tab.
                MyRewardActivity.startActivity(this, MyRewardActivity.TAB_PRESBRIBE);
                break;
        }
    }

    protected void back() {
        // Web history is used first, and onBack then restores the previous title. With no history,
        // HomeActivity is started if this is the task's only activity, so the user lands on the
        // home screen instead of leaving the app.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            onBack();
        } else {
            if (isTaskRoot()) {
                Intent intent = new Intent(DicomDetailWebViewActivity.this, HomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the system's default finish never runs and back
        // decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ///////////////////////////////////////////////////////////////
    // ///////////////////// 进度条提示相关处理 /////////////////////////////
    // ///////////////////////////////////////////////////////////////

    /**
     * 显示加载用的进度条
     */
    private void showLoadingView() {
        // Starts the indicator only when it is not already running, so a repeated load does not
        // restart it.
        if (!pullToRefreshSecurityWebView.isRefreshing()) {
            pullToRefreshSecurityWebView.setRefreshing();
        }
    }

    /**
     * 停止进度条的动画
     */
    private void stopProgressView() {
        // Both calls are made to stop the indicator and mark the refresh as complete.
        pullToRefreshSecurityWebView.setRefreshing(false);
        pullToRefreshSecurityWebView.onRefreshComplete();
    }

    /**
     * Resolves setPluginsEnabled(boolean) by name through reflection instead of a direct call. A
     * missing class or method, or a failed invoke, is printed and ignored.
     */
    public void setWebSettingsPluginsEnabled(WebSettings webSettings, boolean newValue) {
        Class<?> webSettingsClazz = null;
        try {
            webSettingsClazz = Class.forName("android.webkit.WebSettings");
            Method getPluginsEnabledMethod =
                    webSettingsClazz != null ? webSettingsClazz.getMethod("setPluginsEnabled", boolean.class) : null;
            if (getPluginsEnabledMethod != null) {
                try {
                    getPluginsEnabledMethod.invoke(webSettings, newValue);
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

    private class DomStorage { // Use DomStorage class to avoid referencing
        // unrelated new Apis.
        public void setDomStorageEnabled(SecurityWebView webView) {
            webView.getSettings().setDomStorageEnabled(true);
        }
    }

    private void onBack() {
        // Pops the current title. For ["A","B","C"], currentIndex is 2: "C" is removed, get(1)
        // gives "B", and the right button is hidden. When the list becomes empty, the app name
        // string is shown instead.
        if (!titleList.isEmpty()) {
            int currentIndex = titleList.size() - 1;
            titleList.remove(currentIndex);
            String preTitle;
            if (titleList.isEmpty()) {
                preTitle = getString(com.suirui.zhumu.R.string.app_name);
            } else {
                preTitle = titleList.get(currentIndex - 1);
                btn_title_right.setVisibility(View.GONE);
            }
            tvTitle.setText(preTitle);
        }
    }

    /**
     * Filled only in initWebView below API 17. They stay null otherwise, which onResume checks
     * before invoking.
     */
    private Method enablePlatfromNotificationsMethod = null;
    private Method disablePlatfromNotificationsMethod = null;

    /**
     * 收到dicom_finish广播时关闭当前页面
     */
    public class DicomBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("dicom_finish".equalsIgnoreCase(intent.getAction())) {
                DicomDetailWebViewActivity.this.finish();
            }
        }
    }
}
