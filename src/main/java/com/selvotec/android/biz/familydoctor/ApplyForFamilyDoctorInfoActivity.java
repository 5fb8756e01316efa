/*
 * Shows a family-doctor information page in a WebView and lets the page close the screen with a
 * result. The address and title arrive as extras. init installs a WebViewClient that keeps
 * navigation inside the view and a chrome client that scrolls to the top when loading ends. It
 * also applies JavaScript-enabled settings, then loads the page. Both the title-bar back button
 * and the hardware back key step back through page history before leaving the screen.
 */
package com.selvotec.android.biz.familydoctor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyForFamilyDoctorInfoActivity extends AbsBaseActivity {

    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_settings)
    ImageView ivSettings;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.showweb)
    WebView webView;

    private String url;

    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, ApplyForFamilyDoctorInfoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Uses the same extras as startActivity, but the caller receives RESULT_OK with
     * familyServiceRequestCode when the page asks to go home. Started through startActivity, that
     * result is not delivered to anyone.
     */
    public static void startActivityForResult(Activity activity, int familyServiceRequestCode, String url, String title) {
        Intent intent = new Intent(activity, ApplyForFamilyDoctorInfoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, familyServiceRequestCode);
    }

    @Override
    protected int getLayoutID() {
        // Uses its own layout, from which only the five views in the injector are bound.
        return R.layout.biz_familydoctor_info_activity_showwebview;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        ivSettings.setVisibility(View.INVISIBLE);

        tvTitle.setText(getIntent() == null ? "" : getIntent().getStringExtra("title"));
        url = getIntent() == null ? "" : getIntent().getStringExtra("url");

        webView.setWebViewClient(new CWWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link containing "hdfapi_gobackhome" is the page's signal to close: RESULT_OK
                // is set and the screen finishes without loading the link. Any other link is
                // loaded into this same WebView. Returning true stops the default handling from
                // acting on it again.
                if (url.contains("hdfapi_gobackhome")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }
        });

        // Uses the inner WebChromeClient below, not the platform class with the same simple name.
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setAppCacheEnabled(false);
        // Settings are applied before loadUrl, so the first page already runs with JavaScript and
        // the viewport settings.
        setWebSettings();

        if (NetWorkUtil.isNetworkConnected()) {
            // Unlike the other two screens, the address goes through
            // generateWebViewUrlWithSpaceId.
            webView.loadUrl(EncodeParasUtils.generateWebViewUrlWithSpaceId(url));
        } else {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        }

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/ApplyForFamilyDoctorInfoActivity$2", "onClick", "onClick(Landroid/view/View;)V");
                // Matches dispatchKeyEvent: it takes one step back in page history if there is
                // one, otherwise it closes the screen without setting a result.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * When progress reaches 100 it scrolls back to the top, so a finished page is shown from its
     * start. It reads the activity's webView field, and the null check skips the scroll once that
     * field has been cleared.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100 && webView != null) {
                //当网页加载完成的时候，让WebView滚动到最顶部
                webView.scrollTo(0, 0);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setWebSettings() {

        WebSettings webSettings = webView.getSettings();

        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置允许访问 content:// 内容
        webSettings.setAllowContentAccess(true);

        // Lays the page out in a single column of screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);

        //设置此属性，webview可以使用 viewport的meta属性(看html源代码)
        webSettings.setUseWideViewPort(true);

        //设置此属性，webview可以使用overview mode(大致的意思是它可以支持显示一个页面的所有内容，也就是宽度会填充到屏幕宽度)
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * 监听返回键,网页可后退时先后退
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is taken, so repeats from a held key and the
        // ACTION_UP pass through. When page history exists, one step back is made and true
        // consumes the event. Otherwise the event goes to super for the normal back behaviour.
        boolean hasFinished = false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                hasFinished = true;
            }
        }
        return hasFinished || super.dispatchKeyEvent(event);
    }
}
