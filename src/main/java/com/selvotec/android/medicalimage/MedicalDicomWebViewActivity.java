package com.selvotec.android.medicalimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.SecurityWebView;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.pullview.PullToRefreshBase;
import com.selvotec.android.base.components.pullview.PullToRefreshSecurityWebView;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 影像库的 H5 页面（引导页、影像库首页、提交成功页等）。
 * <p>
 * 页面中的 hdf://nimagerepertory/... 链接打开对应的原生页面，参数取自链接的查询串：
 * <ul>
 * <li>upLoadImage：上传影像资料（新建）；</li>
 * <li>addMoreImage?medicalImagePatientId=：为已有影像资料添加影像；</li>
 * <li>moredetail?medicalImagePatientId=&amp;checkTypeLabelName=：影像图集详情；</li>
 * <li>creatediscussion?toUserId=&amp;toDiscussionId=&amp;doctorName=&amp;medicalImageTitle=&amp;medicalImagePatientId=：发表评论，
 * 发表成功后刷新当前页。</li>
 * </ul>
 * 其余链接在本页内加载。isShowRight 为 true 时（从首页进入影像库）标题栏右侧显示“我的影像”入口。
 */
public class MedicalDicomWebViewActivity extends AbsBaseActivity implements View.OnClickListener {

    private static final String KEY_URL = "keyUrl";
    private static final String KEY_TITLE = "keyTitle";
    private static final String KEY_DICOM_TITLE = "dicomTitle";
    private static final String KEY_IS_SHOW_RIGHT = "isShowRight";

    /**
     * Only the comment screen is started for a result; the other native pages are started plainly,
     * so returning from them does not reload.
     */
    private static final int REQUEST_CODE_COMMENT = 0x31;

    private String url;
    private String title;
    private String dicomTitle;
    private boolean isShowRight;

    private TextView tvTitle;
    private TextView tvDicomTitle;
    private TextView btnTitleRight;
    private PullToRefreshSecurityWebView pullToRefreshSecurityWebView;
    private SecurityWebView mWebView;

    /**
     * @param url         要加载的url
     * @param title       标题，为空时使用网页的标题
     * @param dicomTitle  影像标题
     * @param isShowRight 是否在标题栏右侧显示“我的影像”入口
     */
    public static void startActivity(Context context, String url, String title, String dicomTitle, boolean isShowRight) {
        Intent intent = new Intent(context, MedicalDicomWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_DICOM_TITLE, dicomTitle);
        intent.putExtra(KEY_IS_SHOW_RIGHT, isShowRight);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dicom_web;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        url = intent.getStringExtra(KEY_URL);
        title = intent.getStringExtra(KEY_TITLE);
        dicomTitle = intent.getStringExtra(KEY_DICOM_TITLE);
        isShowRight = intent.getBooleanExtra(KEY_IS_SHOW_RIGHT, false);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        // An empty title leaves the text unset, so onReceivedTitle can fill it with the page's own
        // title.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvDicomTitle = (TextView) findViewById(R.id.tv_dicom_title);
        // setText(null) shows an empty text, so a missing dicomTitle leaves this blank.
        tvDicomTitle.setText(dicomTitle);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        btnTitleRight = (TextView) findViewById(R.id.btn_title_right);
        if (isShowRight) {
            btnTitleRight.setText("我的影像");
            btnTitleRight.setVisibility(View.VISIBLE);
            btnTitleRight.setOnClickListener(this);
        } else {
            btnTitleRight.setVisibility(View.GONE);
        }

        pullToRefreshSecurityWebView = (PullToRefreshSecurityWebView) findViewById(R.id.pull_refresh_webview);
        pullToRefreshSecurityWebView.setMode(1);
        pullToRefreshSecurityWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Only pull-down does anything: it reloads the current page, and onProgressChanged
                // ends the refresh once loading reaches 100.
                if (mWebView != null) {
                    mWebView.reload();
                }
            }

            @Override
            public void onPullUpRefresh() {
            }
        });
        // Runs before the url check, so mWebView is set even when the screen closes right away,
        // and onDestroy can still release it.
        initWebView();

        // An empty url closes the screen with a toast; the return keeps loadUrl from running after
        // finish.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.longShow("地址有误!");
            finish();
            return;
        }
        mWebView.loadUrl(addUserIdToUrl(url));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = pullToRefreshSecurityWebView.getRefreshableView();
        WebSettings webSettings = mWebView.getSettings();
        // No cache, so every load and every pull-down reload fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays a page out at its declared width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(new DicomWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A title passed in always wins. The page's title is used only when none was
                // given, and it then updates on every new page.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    tvTitle.setText(pageTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Ends the pull-down animation only while a refresh is running, so ordinary page
                // loads leave it alone.
                if (newProgress == 100 && pullToRefreshSecurityWebView.isRefreshing()) {
                    pullToRefreshSecurityWebView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 在请求的url地址后追加上userId
     */
    private String addUserIdToUrl(String url) {
        // A url that already holds userId= is returned unchanged, so the id is never added twice.
        if (url.contains("userId=")) {
            return url;
        }
        // Example with user id 42: page becomes page?userId=42, and page?x=1 becomes
        // page?x=1&userId=42.
        return url + (url.contains("?") ? "&" : "?") + "userId=" + User.getInstance().getUserId();
    }

    private class DicomWebViewClient extends CWWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UtilLog.i("MedicalDicomWebViewActivity", "shouldOverrideUrlLoading " + url);
            if (url.startsWith("hdf://")) {
                openNativePage(url);
                return true;
            }
            // Returning true cancels the navigation, so the current page stays in place and the
            // toast explains why.
            if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                return true;
            }
            // false lets the WebView load the link itself, inside this page.
            return false;
        }
    }

    /**
     * 打开 hdf://nimagerepertory/... 对应的原生页面；不认识的链接提示升级
     */
    private void openNativePage(String url) {
        Uri uri = Uri.parse(url);
        // Read once for all branches; null when the link has no medicalImagePatientId.
        String patientId = uri.getQueryParameter("medicalImagePatientId");
        // These are prefix checks in this order, so a link that matches an earlier prefix never
        // reaches a later branch.
        if (url.startsWith(MedicalDicomUrls.DICOM_COMMIT_DICOM)) {
            MedicalCommitActivity.startActivity(this, "", MedicalCommitActivity.COMMIT_TYPE_CREATE, "");
        } else if (url.startsWith(MedicalDicomUrls.DICOM_ALTRE)) {
            // patientId is passed as both the first and the last argument, where the create branch
            // passes empty strings.
            MedicalCommitActivity.startActivity(this, patientId, MedicalCommitActivity.COMMIT_TYPE_ALTER, patientId);
        } else if (url.startsWith(MedicalDicomUrls.DICOM_DETAIL_PIC)) {
            MedicalDetailActivity.startActivity(this, patientId, uri.getQueryParameter("checkTypeLabelName"));
        } else if (url.startsWith(MedicalDicomUrls.DICOM_COMMRNT_REPLAY)) {
            CommentCommitActivity.startActivityForResult(this, uri.getQueryParameter("toUserId"),
                    uri.getQueryParameter("toDiscussionId"), uri.getQueryParameter("doctorName"),
                    uri.getQueryParameter("medicalImageTitle"), patientId, REQUEST_CODE_COMMENT);
        } else {
            ToastUtil.longShow("您的App版本过旧，请升级最新版App");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评论发表成功后刷新，显示新评论
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == RESULT_OK && mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                // Opens another instance of this activity on the my-images url with no right
                // button, so that screen cannot open a further one.
                startActivity(this, MedicalDicomUrls.DICOM_MY_DICOM, "我的影像", "", false);
                break;
            default:
                break;
        }
    }

    /**
     * 先在网页历史中后退；没有历史时关闭页面，本页是任务中唯一页面时先回到首页
     */
    private void back() {
        // Example: after following two links in the page, back steps through both before the
        // screen closes.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (isTaskRoot()) {
                startActivity(new Intent(this, HomeActivity.class));
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back takes the same path as the title bar's left button; returning true stops
        // the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is taken out of its parent first, so destroy runs on a detached WebView.
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            // Nulling the field makes the null checks in back, the refresh listener and
            // onActivityResult skip any late call.
            mWebView = null;
        }
        super.onDestroy();
    }
}
