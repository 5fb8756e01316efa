package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvotec.android.base.api.Constans;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 导出已填写的调查表：显示服务器的导出页面（选择导出方式），页面内的链接在本页内打开
 */
public class ExportScaleStyleActivity extends AbsPreBaseActivity {
    private WebView mWebView;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ExportScaleStyleActivity.class));
    }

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
        return "导出数据";
    }

    @Override
    protected void init() {
        String url = Constans.BASE_URL + "transmit/doctorapi/exportscale?spaceId=" + User.getInstance().getSpaceId()
                + "&os=android";
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActionBarLeft(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
