/*
 * Shows the terms of service as HTML fetched from the server. onRequest queues a request with no
 * parameters and shows progress; the reply arrives in onEntityCallback, which removes the progress
 * and loads the "serviceContent" value into the WebView found in onFindViews.
 */
package com.selvotec.android.doctor.activity.me;

import android.os.Bundle;
import android.webkit.WebView;

import com.android.comm.activity.ProfileLogicActivity;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.HashMap;
import java.util.Map;

public class TermsOfServices extends ProfileLogicActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        if (!mIsFinishing) {
            setChildContentView(R.layout.term_of_service_activity);
        }

    }

    private void requestTermsOfServices() {
        BaseAPIForOld api = new BaseAPIForOld(
                TermsOfServices.this, new APITermsOfServices(),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper()
                .putOldAPI(api);
        showProgress();
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        webView = (WebView) findViewById(R.id.webview);
        CWWebViewUtil.addJavascriptInterface(webView, "com/selvotec/android/doctor/activity/me/TermsOfServices");
    }

    @Override
    protected void onRequest() {
        super.onRequest();
        requestTermsOfServices();
    }

    @Override
    protected String onInitTitle() {
        return "服务条款";
    }

    @Override
    public void onEntityCallback(
            String action,
            int rc,
            String rs,
            Map<String, Object> map) {
        super.onEntityCallback(action, rc, rs, map);
        removeProgress();
        // Any callback with a non-null map loads content, whatever the action or rc; a null map
        // leaves the WebView as it was.
        if (map != null) {
            // With a null base URL and utf-8 encoding, the HTML is rendered from the string
            // itself.
            webView.loadDataWithBaseURL(null,
                    getMapValueByKey(map, "serviceContent"), "text/html",
                    "utf-8", null);
        }
    }

    private class APITermsOfServices extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctoruser_getServiceHtml";
        }

        @Override
        public Map<String, String> getParams() {
            // An empty map: the endpoint name alone selects the content.
            return new HashMap<String, String>();
        }
    }
}
