/*
 * Shows an introduction page in a WebView. init binds the view, enables JavaScript, loads a URL
 * built from the hosting Activity's "url" intent extra, and then marks the fragment successful.
 */
package com.selvotec.android.doctor.patientsignin.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.EncodeParasUtils;

/**
 * 签约病人介绍
 */
public class PatientSigninIntroduceFragment extends AbsBaseFragment {
    @InjectView(R.id.web_view)
    WebView mWebView;

    @Override
    protected void init(Bundle savedInstanceState, View mainView) {
        // Injection has to run first because initWebView reads mWebView.
        ButterKnife.inject(this, mainView);
        initWebView();
        // The success status is set right after the load call, without waiting for the page to
        // finish.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The raw extra goes through generateWebViewUrl before loading; getStringExtra gives null
        // when the Activity has no "url" extra.
        mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(getActivity().getIntent().getStringExtra("url")));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_patient_signin_introduce;
    }

    @Override
    public void setFragmentType(int type) {

    }

}
