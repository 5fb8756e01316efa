/*
 * Shows a star doctor's preview page in a WebView. It takes the address from the hosting
 * activity's intent extra "url" and passes it through EncodeParasUtils.generateWebViewUrl before
 * loading. No request is made here, so init marks the fragment successful at once, after binding
 * the view that initWebView uses.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.EncodeParasUtils;

/**
 * 医生介绍
 */
public class ServiceStarPreviewFragment extends AbsBaseFragment {


    @InjectView(R.id.web_view)
    WebView mWebView;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        initWebView();
    }

    private void initWebView() {
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No WebViewClient is installed here, unlike on the introduction page, so taps on links
        // are not intercepted.
        mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(getActivity().getIntent().getStringExtra("url")));
    }


    @Override
    protected int getContentLayout() {
        return R.layout.brand_fragment_service_star_preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, "doctor_servicestar_previewpage");
    }
}
