/*
 * Base activity that hosts a bridged WebView under its own title bar. onViewCreated wires the
 * title views, attaches the WebView and chrome clients, connects HdfBridge and registers one
 * JavaScript handler. That handler unpacks each request into a method name and a data object for
 * the subclass's onRequestFromJs. Every navigation, including the first URL from the PATH extra,
 * goes through loadUrl to the subclass's onWebviewLoadUrl. Titles reported by the page are stacked
 * in mTitles so that going back can restore the previous one. A load error between page start and
 * page finish shows the no-network layout.
 */
package com.selvotec.libs.webview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsWebviewActivity extends BaseActivity
{
    public  ImageView mIvLeft;
    public  ImageView mIvRight;
    public  TextView  mTvRight;
    public  TextView  mTvTitle;
    public  RelativeLayout mRlTitlebar;
    private BridgeWebview  mWebView    = null;
    private HdfBridge      mHdfBridge  = null;
    /**
     * A stack of page titles in the order they arrive: onReceivedTitle pushes onto it and
     * dealBackTitle pops from it.
     */
    public ArrayList<String> mTitles = new ArrayList<>();

    @Override protected int getLayoutId()
    {
        return R.layout.libs_activity_bridge_webview;
    }

    @Override protected void onViewCreated(View contentView)
    {
        mTvRight = (TextView) contentView.findViewById(R.id.tv_next);
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mIvLeft = (ImageView) contentView.findViewById(R.id.iv_back);
        // The back icon reports the click to MobileDispatcher.monitorListener, then takes the same
        // onBackKeyPressed path as the hardware back key.
        mIvLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/libs/webview/AbsWebviewActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                onBackKeyPressed();
            }
        });
        mIvRight = (ImageView) contentView.findViewById(R.id.iv_next);

        mRlTitlebar = (RelativeLayout) contentView.findViewById(com.selvotec.android.doctor.R.id.rl_actoinbar);
        mWebView = (BridgeWebview) contentView.findViewById(com.suirui.zhumu.R.id.webview);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new CustomWebViewClient(this));
        mWebView.setWebChromeClient(new HdfWebChromeClient(this));
        mHdfBridge = new HdfBridge();
        mHdfBridge.bridge(mWebView, null);
        // JavaScript sends an object holding a nativeMethod name and a data object. Only
        // JSONException is caught, so if either key is missing the request is dropped and the page
        // gets no reply.
        mHdfBridge.registerHandler("WebViewJavascriptBridgeRun", new HdfBridge.WVJBHandler()
        {
            @Override public void request(Object data, HdfBridge.WVJBResponseCallback callback)
            {

                String methodName;
                try
                {
                    JSONObject jsonObject = (JSONObject) data;
                    methodName = jsonObject.getString("nativeMethod");
                    data = ((JSONObject) data).getJSONObject("data");
                    onRequestFromJs(methodName, (JSONObject) data, callback);

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        });


        // The start page comes from the PATH extra that WebPageRouter sets. It is loaded through
        // the subclass so it gets the same handling as later navigations.
        String url = getIntent().getStringExtra("PATH");
        loadUrl(url);

        // The no-network layout starts hidden. CustomWebViewClient shows it when a page finishes
        // after an error.
        mNotnetworksLayout = findViewById(R.id.not_networks_layout);
        mNotnetworksLayout.setVisibility(View.GONE);


    }

    protected abstract void onRequestFromJs(String methodName, JSONObject json, HdfBridge.WVJBResponseCallback callback);

    /**
     * @return true if need to override otherwise false
     */
    public abstract boolean shouldOverrideUrlLoading(WebView view, String url);


    protected abstract void onWebviewLoadUrl(WebView webview, String url);

    public boolean canWebviewGoback()
    {

        return mWebView != null ? mWebView.canGoBack() : false;
    }

    protected abstract void loadImageIcon(String iconUrl, ImageView view, int resId);

    /**
     * A null or empty argument leaves that part of the title bar unchanged. Colors go through
     * Color.parseColor, which accepts forms such as "#RRGGBB" or "#AARRGGBB"; a color it cannot
     * parse is printed and ignored. Icons load through the subclass, with icon_back as the
     * fallback resource.
     */
    public void updateTitleStyle(String themColor, String textColor, String leftIconUrl, String rightLabelText, String rightIconUrl)
    {
        if (!Str.isEmpty(rightIconUrl))
        {
            loadImageIcon(rightIconUrl, mIvRight, com.selvotec.android.utils.R.drawable.icon_back);
        }
        if (!TextUtils.isEmpty(themColor))
        {
            try
            {
                mRlTitlebar.setBackgroundColor(Color.parseColor(themColor));
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(textColor))
        {
            try
            {
                int color = Color.parseColor(textColor);
                mTvTitle.setTextColor(color);
                mTvRight.setTextColor(color);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }
        if (!Str.isEmpty(rightLabelText))
        {
            mTvRight.setText(rightLabelText);
        }

        if (!TextUtils.isEmpty(leftIconUrl))
        {
            loadImageIcon(leftIconUrl, mIvLeft, com.selvotec.android.utils.R.drawable.icon_back);
        }
    }

    /**
     * Pops the title stack, then steps back in the WebView history. Does nothing when there is no
     * WebView.
     */
    public void goback()
    {
        if (mWebView != null)
        {
            dealBackTitle();
            mWebView.goBack();
        }

    }

    /**
     * Removes the current title and shows the one below it. With [A, B, C], position is 2, C is
     * removed and get(1) gives B. With a single entry the list becomes empty and a fixed default
     * title is shown.
     */
    private void dealBackTitle()
    {
        if (mTitles == null || mTitles.size() == 0)
            return;
        int position = mTitles.size() - 1;
        String currentTitle = mTitles.remove(position);
        if (mTitles.isEmpty() || position == 0)
        {
            currentTitle = "晨光医疗";
        }
        else
        {
            currentTitle = mTitles.get(position - 1);
        }
        mTvTitle.setText(currentTitle);
    }

    /**
     * The title bar from BaseActivity is hidden; this activity uses the title views from its own
     * layout instead.
     */
    @Override protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar)
    {
        titleBar.hide();
    }

    /**
     * Final, so that every load, whether from the intent or from link interception, reaches
     * onWebviewLoadUrl.
     */
    public final void loadUrl(String url)
    {
        onWebviewLoadUrl(mWebView, url);
    }

    /**
     * The WebView is detached from its parent and emptied before destroy, so the view hierarchy no
     * longer holds a destroyed view.
     */
    @Override protected void onDestroy()
    {
        super.onDestroy();
        if (mWebView != null)
        {
            if (mWebView.getParent() != null)
            {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    private static class HdfWebChromeClient extends WebChromeClient
    {
        private AbsWebviewActivity mActivity;

        private HdfWebChromeClient(AbsWebviewActivity mActivity)
        {
            this.mActivity = mActivity;
        }

        /**
         * Every reported title is pushed, so a page that reports its title twice adds two entries.
         */
        @Override public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
            if (mActivity != null && mActivity.mTvTitle != null)
            {
                mActivity.mTitles.add(title);
                mActivity.mTvTitle.setText(title);
            }


        }
    }

    private static class CustomWebViewClient extends CWWebViewClient
    {
        private boolean            mHasReceivedError = false;
        private AbsWebviewActivity mActivity;

        private CustomWebViewClient(AbsWebviewActivity mActivity)
        {
            this.mActivity = mActivity;
        }

        /**
         * Always returns true, so the WebView never navigates by itself. HdfBridge gets the first
         * look, then the activity's own interception. Anything left over is loaded through
         * mActivity.loadUrl, so the subclass's onWebviewLoadUrl handles it.
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (mActivity == null)
            {
                view.loadUrl(url);
            }
            else if (mActivity.mHdfBridge == null || !mActivity.mHdfBridge.shouldOverrideUrlLoading(view, url))
            {
                if (!mActivity.shouldOverrideUrlLoading(view, url))
                {
                    mActivity.loadUrl(url);
                }

            }

            return true;
        }

        /**
         * mHasReceivedError is reset in onPageStarted and set only by the four-argument
         * onReceivedError. The no-network layout therefore shows only for an error during the
         * current load, and its button reloads the current page.
         */
        @Override public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            LogBridge.i("onPageFinished " + url);
            if (mHasReceivedError && mActivity.mNotnetworksLayout != null)
            {
                mActivity.mNotnetworksLayout.setVisibility(View.VISIBLE);
                View btnReload = mActivity.mNotnetworksLayout.findViewById(R.id.btn_reload);
                btnReload.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/libs/webview/AbsWebviewActivity$CustomWebViewClient$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        mActivity.mWebView.reload();
                    }
                });


            }
            else
            {
                mActivity.mNotnetworksLayout.setVisibility(View.GONE);
            }
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            LogBridge.i("onPageStarted " + url);
            mHasReceivedError = false;
        }

        /**
         * Errors for empty URLs, or for URLs starting with BridgeConstant.BRIDGE_SCHEME, are
         * ignored. They raise neither the toast nor the no-network layout.
         */
        @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogBridge.e("onReceivedError errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
            if (TextUtils.isEmpty(failingUrl) || failingUrl.startsWith(BridgeConstant.BRIDGE_SCHEME))
            {
                return;
            }
            mHasReceivedError = true;
            Toast.makeText(mActivity, "抱歉，好像网络出问题了，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }

        /**
         * This overload only logs and never sets mHasReceivedError. The WebResourceError getters
         * need API 23, hence the version check.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                LogBridge.e("onReceivedError request = " + request.getUrl() + ", error = " + error.getErrorCode() + "," + error.getDescription());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
        {
            super.onReceivedHttpError(view, request, errorResponse);
            // WebResourceRequest.getUrl needs API 21, hence the version check before logging.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                LogBridge.w("onReceivedHttpError request = " + request.getUrl() + ", response = " + errorResponse.getStatusCode());
            }
        }
    }

    /**
     * Assigned in onViewCreated. CustomWebViewClient reads it directly from the activity.
     */
    private View mNotnetworksLayout = null;

}
