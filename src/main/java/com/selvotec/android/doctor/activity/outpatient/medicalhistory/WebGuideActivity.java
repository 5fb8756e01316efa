/*
 * Shows a bundled HTML guide page in a WebView under the title 创建新病历 and reports back to its
 * caller. The back key or the title back view finishes with RESULT_CANCELED. The finish button or
 * any link tapped inside the page finishes with RESULT_OK. The WebView client intercepts every
 * link, so the page never navigates away, and a tap just ends the activity.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class WebGuideActivity extends ProfileActivity implements View.OnClickListener{

    WebView web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.web_outpatient_guide);
        initTitle();
        web = (WebView) findViewById(R.id.guid_webView1);
        web.loadUrl("file:///android_asset/demo.html");
        web.setWebViewClient(new WebViewClient(){


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UtilLog.i(TAG, "setWebViewClient  连接：" + url);
                onForword();
                // Returning true stops the WebView from loading the url itself, so the url is only
                // logged.
                return true;
            }
        });
    }

    private void initTitle(){

        TextView title = (TextView) findViewById(R.id.outpatient_title);
        // findViewById returns null when the layout has no such view, so the title is only set
        // when the view is present.
        if(title != null){
            title.setText("创建新病历");
        }

    }

    private void onBack(){

        setResult(Activity.RESULT_CANCELED);
        System.gc();
        finish();

    }

    private void onForword(){

        setResult(Activity.RESULT_OK);
        System.gc();
        finish();

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()){
            case R.id.outpatient_title_back:
                onBack();
                break;
            case R.id.finish_btn:
                View vxxx = findViewById(R.id.finish_btn);
                // Logs the class and package of the finish view before finishing with RESULT_OK.
                UtilLog.e(TAG, "----------- name ----" + vxxx.getClass().getName() );
                UtilLog.e(TAG, "----------- package ----" + vxxx.getClass().getPackage() );
                onForword();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_CANCELED and finishes before the default key handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
