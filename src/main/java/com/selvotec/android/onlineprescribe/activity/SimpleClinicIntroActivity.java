package com.selvotec.android.onlineprescribe.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.onlineprescribe.widget.CloseSimpleClinicDialog;

public class SimpleClinicIntroActivity extends SelvotecWebActivity {
    private CloseSimpleClinicDialog closeSimpleClinicDialog;

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleClinicIntroActivity.class);
        intent.putExtra("keyUrl", url);
        intent.putExtra("keyTitle", title);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        initCloseSampleClinicDialog();
    }

    private void initCloseSampleClinicDialog() {
        closeSimpleClinicDialog = new CloseSimpleClinicDialog(this);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
    }

    @Override
    protected void initWebViewClient() {
        mWebViewClient = new SimpleClinicIntroWebViewClient();
        mWebView.setWebViewClient(mWebViewClient);
    }

    public class SimpleClinicIntroWebViewClient extends DefaultWebViewClient {
        public SimpleClinicIntroWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UtilLog.d("shouldOverrideUrlLoading: url== " + url);
            boolean isHandled = false;
            boolean notOverride = !url.startsWith("interface://");
            if (!notOverride) {
                if (url.contains("closeSimpleClinic")) {
                    isHandled = true;
                    showCloseSimpleClinicDialog();
                } else {
                    isHandled = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return isHandled;
        }
    }

    private void showCloseSimpleClinicDialog() {
        // Rebuilds the dialog if it is missing, and skips show() when it is already visible, so
        // repeated links open only one dialog.
        if (closeSimpleClinicDialog == null) {
            initCloseSampleClinicDialog();
        }
        if (!closeSimpleClinicDialog.isShowing()) {
            closeSimpleClinicDialog.show();
        }
    }

}
