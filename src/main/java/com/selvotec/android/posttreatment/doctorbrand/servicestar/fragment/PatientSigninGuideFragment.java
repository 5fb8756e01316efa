/*
 * Shows a sign-in guide page in a WebView. AbsBaseFragment supplies the layout through
 * getContentLayout. init binds the view, then loads a URL built by EncodeParasUtils from the host
 * activity's "url" intent extra, and marks the fragment as successful.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.os.Build;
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
 * 签到指南片段
 */
public class PatientSigninGuideFragment extends AbsBaseFragment {

	@InjectView(R.id.web_view)
	WebView mWebView;

	@Override
	protected int getContentLayout() {
		return R.layout.brand_fragment_patient_signin_guide;
	}

	@Override
	protected void init(Bundle savedInstanceState, View mContentView) {
		ButterKnife.inject(this, mContentView);
		initWebView();
		// The status is set right after loadUrl is called, not when the page finishes loading.
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	/**
	 * Empty override: the type value is ignored.
	 */
	@Override
	public void setFragmentType(int mType) {
	}

	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		// The URL comes from the host activity's intent extra "url", not from fragment arguments,
		// so the activity must be launched with it.
		String url = EncodeParasUtils.generateWebViewUrl(getActivity().getIntent().getStringExtra("url"));
		mWebView.loadUrl(url);
	}
}
