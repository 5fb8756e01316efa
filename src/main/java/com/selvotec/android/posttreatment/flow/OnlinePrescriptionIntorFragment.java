/*
 * Loads an introduction page into a WebView, taking the address from the host activity's "url"
 * extra. init first configures the WebView. It then shows the error state when there is no
 * network, closes the host when the address is empty, and otherwise starts loading. ViewClient
 * switches the fragment to the success state when a page finishes, and turns every link tap into a
 * launch of OnlineIntroductionActivity.
 */
package com.selvotec.android.posttreatment.flow;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.OnlineIntroductionActivity;

/**
 * 在线开方流程介绍
 */
public class OnlinePrescriptionIntorFragment extends AbsBaseFragment {


    @InjectView(R.id.wb_showweb_introduce)
    public WebView wb_showweb;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_online_prescription_intro;
    }

    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        ButterKnife.inject(this, parent);
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists from API 21. It lets HTTP resources load inside an HTTPS
            // page.
            wb_showweb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebSettings settings = wb_showweb.getSettings();
        settings.setJavaScriptEnabled(true);
        wb_showweb.setWebChromeClient(new ChromeClient());
        wb_showweb.setWebViewClient(new ViewClient());

        if (!NetWorkUtil.checkNetWork()) {
            ToastUtil.longShow(R.string.no_internet);
            // no-network state view
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            String url = getActivity().getIntent().getStringExtra("url");
            // isEmpty covers both a missing extra (null) and an empty string.
            if (!TextUtils.isEmpty(url)) {
                wb_showweb.loadUrl(EncodeParasUtils.generateWebViewUrl(url));
            } else {
                ToastUtil.longShow("地址有误!");
                getActivity().finish();
            }
        }
    }

    class ViewClient extends CWWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from following the link, so the page never
            // navigates. Each tap opens OnlineIntroductionActivity with "home" instead.
            OnlineIntroductionActivity.startActivity(getActivity(), "home");
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A page can finish after the fragment is detached or while the activity is closing.
            // Returning early then leaves the status of a closed screen untouched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // normal content view
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    class ChromeClient extends WebChromeClient {

    }
}
