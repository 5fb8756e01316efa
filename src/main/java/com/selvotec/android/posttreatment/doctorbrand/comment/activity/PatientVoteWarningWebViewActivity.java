/*
 * Shows the vote and warning rules page in a WebView. The page URL comes from the "path" extra,
 * converted by EncodeParasUtils.generateWebViewUrl. An empty path shows a toast and closes the
 * screen. The isSuccess flag is shared between the web client callbacks and onReloadClick: an
 * error clears it, a reload sets it again, and onPageFinished uses it to show or hide the reload
 * layout. Back first walks the web history, and the action bar's right text opens the consultant
 * list.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.consultant.activity.ConsultantListActivity;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.ToastUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 投票规则说明页面
 */
public class PatientVoteWarningWebViewActivity extends AbsDoctorActivity {
    public String path;
    /**
     * Intent extra key used both by startWebViewActivity and by handleIntent.
     */
    public static String PATH = "path";
    @InjectView(R.id.layout_reload_dynamic)
    public RelativeLayout layout_reload_dynamic;
    @InjectView(R.id.wb_showweb)
    public WebView wb_showweb;
    /**
     * Set to false by onReceivedError and set to true again only by onReloadClick, so after an
     * error the reload layout keeps showing until the user reloads.
     */
    private boolean isSuccess = true;

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first; the activity closes only when there is
        // no earlier page.
        if (wb_showweb != null && wb_showweb.canGoBack()) {
            wb_showweb.goBack();
        } else {
            // When this is the task's root, HomeActivity is started before finishing, so leaving
            // the page does not empty the task.
            if (isTaskRoot()) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * 启动投票与预警说明页面
     *
     * @param activity
     */
    public static void startWebViewActivity(Activity activity, String path) {
        Intent intent = new Intent(activity, PatientVoteWarningWebViewActivity.class);
        intent.putExtra(PATH, path);
        // Launched with request code 0, so the caller's onActivityResult sees code 0 when this
        // screen closes.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_showweb;
    }

    @Override
    protected void init() {
        // Binding must come first and handleIntent second, because setWb_showweb uses both
        // wb_showweb and path.
        ButterKnife.inject(this);
        handleIntent();
        setWb_showweb();
    }

    private void handleIntent() {
        path = getIntent().getStringExtra(PATH);
    }

    private void setWb_showweb() {
        wb_showweb.getSettings().setJavaScriptEnabled(true);
        wb_showweb.setWebChromeClient(new ChromeClient());
        wb_showweb.setWebViewClient(new ViewClient());
        // A null or empty path never reaches loadUrl; the screen shows a toast and finishes
        // instead.
        if (StringUtils.isNotEmpty(path)) {
            wb_showweb.loadUrl(EncodeParasUtils.generateWebViewUrl(path));
        } else {
            ToastUtil.longShow("地址有误!");
            finish();
        }

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "投票与预警说明";
    }

    /**
     * Public and non-final; initActionBarRightTextView parses this value each time it sets the
     * right text's color.
     */
    public static String ACTIONBAR_RIGHT_COLOR = "#48aeff";

    @Override
    protected Object getActionBarRightValue() {
        return "联系医助";
    }

    @Override
    protected void initActionBarRightTextView(TextView rightTextView) {
        rightTextView.setTextColor(Color.parseColor(ACTIONBAR_RIGHT_COLOR));
    }

    @Override
    protected void onActionBarRight(View view) {
        ConsultantListActivity.startActivity(this);
    }

    class ChromeClient extends WebChromeClient {

    }

    @OnClick(R.id.layout_reload_dynamic)
    public void onReloadClick(View view) {
        // isSuccess is set back to true so the next onPageFinished hides the reload layout, unless
        // another error clears the flag first.
        wb_showweb.loadUrl(EncodeParasUtils.generateWebViewUrl(path));
        isSuccess = true;
    }

    class ViewClient extends CWWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isSuccess = false;
            // Error code -2 gets the no-connection message; every other code gets the generic
            // retry message.
            if (-2 == errorCode) {
                ToastUtil.longShow("网络无连接");
            } else {
                ToastUtil.longShow("网络请求出错请重试");
            }
            UtilLog.e(" ========onReceivedError ==== " + description);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reads the flag from this load's callbacks to decide whether the reload layout is
            // shown.
            if (isSuccess)
                layout_reload_dynamic.setVisibility(View.GONE);
            else
                layout_reload_dynamic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // WebView.onPause is looked up by name and called reflectively after super.onDestroy.
            // Any exception is swallowed, so this step can never make onDestroy throw.
            wb_showweb.getClass().getMethod("onPause").invoke(wb_showweb, (Object[]) null);
        } catch (Exception ignored) {
        }
    }
}
