/*
 * Shows one article as HTML in a WebView. onCreate builds the views and immediately requests the
 * article named by the "articleId" intent extra. The progress indicator started by that request is
 * removed in both the error and the entity callbacks, and a successful reply is loaded into the
 * WebView.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;

import java.util.Map;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends ProfileLogicActivity {
	private TextView tv_title;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mIsFinishing comes from the superclass; when it is set, no views are built and no
		// request is sent.
		if (!mIsFinishing) {
			setContentView(R.layout.activity_patients_article);
			tv_title = (TextView) findViewById(R.id.tv_title);
			initTitle();
			webView = (WebView) findViewById(R.id.webview_id);
			CWWebViewUtil.addJavascriptInterface(webView, "com/selvotec/android/doctor/activity/patientsmanage/ArticleDetailActivity");

			requestArticleDetail();
		}
	}

	public void initTitle() {
		tv_title.setText(getString(R.string.article_detail));
	}

	/**
	 * supportHtml "1" is sent as a request parameter. The "articleId" extra must be present,
	 * because getExtras() is dereferenced directly.
	 */
	public void requestArticleDetail() {
		VolleyProxy proxy = new VolleyProxy(this);
		proxy.setServiceName("patientclub_getArticleDetail");
		proxy.setGetParam("articleId", getIntent().getExtras().getString("articleId"));
		proxy.setGetParam("supportHtml", "1");
		proxy.commit();
		showProgress();
	}

	@Override
	public void onErrorCallBack(String action, int tag, String msg) {
		super.onErrorCallBack(action, tag, msg);
		removeProgress();
		showTip(msg);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onEntityCallback(String action, int error, String msg, Map<String, Object> entity) {
		super.onEntityCallback(action, error, msg, entity);
		removeProgress();
		// Progress is removed for every action, but the page is loaded only for this action with
		// error 0 and a non-null entity. A missing "article" value loads an empty page rather than
		// failing.
		if ("patientclub_getArticleDetail".equals(action) && error == 0) {
			if (entity != null) {
				Object object = entity.get("article");
				webView.getSettings().setJavaScriptEnabled(true);  
				webView.getSettings().setDefaultTextEncodingName("utf-8") ;	
				webView.loadDataWithBaseURL(null, object==null?"":object.toString(), "text/html", "utf-8", null);
			}
		}
	}
}
