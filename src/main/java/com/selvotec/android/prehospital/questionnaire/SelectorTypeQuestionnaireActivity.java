package com.selvotec.android.prehospital.questionnaire;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvotec.android.base.api.Constans;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 添加调查表：显示常用模板页（网页，默认为 commontemplate，也可由 "webViewUrl" 指定）。
 * 点开其中一份模板后进入 ScaleWebActivity（is_selector_questionnaire，并带上本页地址以便返回本页），
 * 本页关闭；模板页返回的结果（isSend、isAdd）直接交给启动本页的 ManageQuestionnaireActivity。
 */
public class SelectorTypeQuestionnaireActivity extends AbsPreBaseActivity {
    private WebView mWebView;
    private String mUrl;

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "添加调查表";
    }

    @Override
    protected void init() {
        mUrl = getIntent().getStringExtra("webViewUrl");
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = Constans.BASE_URL + "transmit/doctorapi/commontemplate?spaceId=" + User.getInstance().getSpaceId()
                    + "&type=&os=android&from=mass";
        }
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openTemplate(url);
                return true;
            }
        });
        setContentView(mWebView);
        mWebView.loadUrl(mUrl);
    }

    private void openTemplate(String url) {
        Intent intent = new Intent(this, ScaleWebActivity.class);
        intent.putExtra("webViewUrl", url);
        intent.putExtra("old_webViewUrl", mUrl);
        intent.putExtra("is_selector_questionnaire", true);
        // 模板页的结果直接交给启动本页的页面
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(ManageQuestionnaireActivity.EXTRA_GROUD_ID, getIntent().getStringExtra(ManageQuestionnaireActivity.EXTRA_GROUD_ID));
        intent.putExtra("patientIds", getIntent().getStringExtra("patientIds"));
        intent.putExtra("fromTeam", getIntent().getBooleanExtra("fromTeam", false));
        intent.putExtra("teamSourceId", getIntent().getStringExtra("teamSourceId"));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActionBarLeft(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
