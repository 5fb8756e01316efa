/*
 * Shows a scale's web page in a WebView and turns links on that page into native screens. Launch
 * extras supply the URL and optional patient, group and scale ids. Each resume adds platform and
 * version parameters to the URL once, then reloads it. Page callbacks record load failure in a
 * flag that decides whether the reload layout is shown. Results from the screens opened by links
 * are passed back to the caller, or close this screen.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import org.apache.commons.lang.StringUtils;

/**
 * 量表详情Activity
 * 		包含 表发放 和 已填写量表查看
 */
public class TableDetailActivity extends AbsDoctorActivity{

    /**
     * Compared with the "noCloseDetail" extra, which defaults to 0. On a match, a send link opens
     * group selection and passes this value where the other branch passes REQUEST_CODE_SEND_SCALE.
     */
    public static final int NO_CLOSE_DETAIL = 11;
	/**
	 * Last path segment of a link that opens the filled-questionnaire screen for the scale in its
	 * query.
	 */
	private static final String SHOW_SCALE_DETAIL = "patientlist4scale";
	private static final int REQUEST_CODE_SEND = 10;
	private static final int REQUEST_CODE_SEND_SCALE = 101;
	@InjectView(R.id.wb_showweb)
	public WebView mWebView;
	@InjectView(R.id.layout_reload_dynamic)
	public RelativeLayout mError;
	private String mLoadUrl;
	private String mPatientIds = null;
	private String mGroupIds = null;
	private String mScaleId;
	private String mScaleTplId;
	/**
	 * Set false by onReceivedError and back to true when a page starts or a resume reloads;
	 * onPageFinished reads it.
	 */
	private boolean mIsSuccess = true;
	private int mNoCloseDetail;

	@OnClick(R.id.layout_reload_dynamic)
	public void onReloadClick(View view){
		// Relaunches with the launch extras and the current URL, which may already carry the os and
		// v parameters added on an earlier resume, then closes this instance so only the new one
		// remains.
		Intent intent = new Intent(TableDetailActivity.this, TableDetailActivity.class);
		intent.putExtras(getIntent());
		intent.putExtra("webViewUrl", mLoadUrl);
		startActivity(intent);
		finish();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.a_activity_showweb;
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new DefaultChromeClient());
		mWebView.setWebViewClient(new DefaultWebViewClient());
		Intent intent = getIntent();
		handleIntint(intent);
	}

	/**
	 * mLoadUrl must be non-null after this, because checkWebURL dereferences it on every resume;
	 * the static startActivity refuses blank URLs for that reason.
	 */
	private void handleIntint(Intent intent) {
		mLoadUrl = intent.getStringExtra("webViewUrl");
		mGroupIds = intent.getStringExtra("groupIds");
		mPatientIds = intent.getStringExtra("patientIds");
		mScaleId = intent.getStringExtra("scaleId");
		mScaleTplId = intent.getStringExtra("scaleTplId");
        mNoCloseDetail = intent.getIntExtra("noCloseDetail",0);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// The parameters must be in mLoadUrl before loading. onActivityResult also calls onResume
		// directly to reload the page.
		checkWebURL();
		mIsSuccess = true;
		mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(mLoadUrl));
	}

	private void checkWebURL(){
		// Appends the parameters only when they are absent, choosing the separator from where "?"
		// sits. For example, "h/p" becomes "h/p?os=android&v=X", "h/p?" becomes
		// "h/p?os=android&v=X", and "h/p?a=1" becomes "h/p?a=1&os=android&v=X", where X is the
		// app's versionName.
		if(mLoadUrl.indexOf("os=android&v=")==-1){
			PackageManager manager = getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			int index=mLoadUrl.indexOf("?");
			if(index==-1){
				mLoadUrl=mLoadUrl+"?os=android&v="+info.versionName;
			}else if(index==mLoadUrl.length()-1){
				mLoadUrl=mLoadUrl+"os=android&v="+info.versionName;
			}else{
				mLoadUrl=mLoadUrl+"&os=android&v="+info.versionName;
			}
		}
	}

	/**
	 * A re-delivered intent is started as a fresh instance, and this one finishes, instead of
	 * reusing this instance with new extras.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		startActivity(intent);
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	public void onBackPressed() {
		KeyBoardManager.hide(this);
		finish();
	}

	@Override
	protected void onActionBarLeft(View v) {
		onBackPressed();
	}

	@Override
	protected void onActionBarRight(View v) {
		return;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// For request code 256, a successful result is reported to the caller and the page reloads
		// through onResume. Any other result code leaves the page as it is.
		case 256:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				onResume();
			}
			break;
		case REQUEST_CODE_SEND:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		// Whatever the send screen's result code, this screen reports 101 as its own result code
		// and closes.
		case REQUEST_CODE_SEND_SCALE:
			setResult(REQUEST_CODE_SEND_SCALE);
			finish();
			break;
		default:
			break;
		}
	}

	private class DefaultWebViewClient extends CWWebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			UtilLog.d("shouldOverrideUrlLoading: url== " + url);
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			String host = uri.getHost();
			if("interface".equals(scheme)){
				if("createscalesissue".equals(host)) {
					UmengUtil.umengClick(TableDetailActivity.this,"SurveyManagement_details_SendSurvey");
					String title = uri.getQueryParameter("title");
					// The scale ids from the link replace any ids given at launch.
					mScaleId = uri.getQueryParameter("scaleId");
					mScaleTplId = uri.getQueryParameter("scaleTplId");
					if (NO_CLOSE_DETAIL == mNoCloseDetail) {
						MassSelectGroupActivity.startActivityForResult(TableDetailActivity.this,
								65330, mScaleId, "",
								NO_CLOSE_DETAIL, mScaleTplId,title);
						return true;
					}
					// With no patient or group ids from launch, as when the static startActivity
					// passes only a URL, recipients are picked first.
					if (StringUtils.isBlank(mPatientIds) && StringUtils.isBlank(mGroupIds)) {
						MassSelectGroupActivity.startActivityForResult(TableDetailActivity.this,
								65330, mScaleId, "",
								REQUEST_CODE_SEND_SCALE, mScaleTplId,title);
						return true;
					}
					// Ids came with the launch, so sending goes straight to those patients and
					// groups.
					SendScaleActivity.startSendScaleActivityForResult(TableDetailActivity.this,
							REQUEST_CODE_SEND_SCALE,
							mPatientIds,
							"",
							mScaleId,
							title,
							null,
							mScaleTplId,
							mGroupIds,
							"",
							"", false);
					return true;
				}
			}else {
				String urlHost = uri.getLastPathSegment();
				if(SHOW_SCALE_DETAIL.equals(urlHost)){
					UmengUtil.umengClick(TableDetailActivity.this,"SurveyManagement_details_CheckResults");
					mScaleId = uri.getQueryParameter("scaleId");
					FillingQuestionnaireActivity.startActivityForResult(TableDetailActivity.this,mScaleId);
					return true;
				}
			}
			// This includes interface links with another host, which are handed back to the
			// WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The flag is reset to true when the next page starts loading.
			mIsSuccess = false;
			UtilLog.e("onReceivedError: " + description);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mIsSuccess = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// mError is the reload layout; it stays visible with the failure title until a later
			// load succeeds.
			if(mIsSuccess){
				mError.setVisibility(View.GONE);
			}else{
				mError.setVisibility(View.VISIBLE);
				setActionBarTitle("获取页面失败");
			}
		}
	}

	private class DefaultChromeClient extends WebChromeClient{
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			UtilLog.d("onReceivedTitle:" + title);
			// Blank titles are ignored, so the previous title stays.
			if(StringUtils.isNotBlank(title)){
				setActionBarTitle(title);
			}
		}
	}

	public static void startActivity(Activity context, String webUrl) {
		// A null activity or blank URL is logged and nothing starts, which keeps checkWebURL from
		// seeing a null URL.
		if(context == null || StringUtils.isBlank(webUrl)){
			UtilLog.e("startActivity: activity or url is invalid.");
			return;
		}
		UtilLog.d("startActivity: " + context.getLocalClassName()+ ";load url=="+webUrl);
		Intent intent = new Intent(context, TableDetailActivity.class);
		intent.putExtra("webViewUrl", webUrl);
		context.startActivity(intent);
	}
}
