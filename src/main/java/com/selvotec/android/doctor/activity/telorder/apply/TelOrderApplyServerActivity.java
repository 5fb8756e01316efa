/*
 * Shows the telephone consultation service terms. onRequest sends
 * payment_getOpenServiceConditionMsg through the old API helper and shows a progress view.
 * onEntityCallback then takes the msg field of the answer and loads it into the web view as HTML.
 */
package com.selvotec.android.doctor.activity.telorder.apply;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.comm.activity.ProfileLogicActivity;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.Map;

public class TelOrderApplyServerActivity extends ProfileLogicActivity {

    WebView webview_tel_order_apply;

    @Override
    protected String onInitTitle() {
        return "电话咨询服务条款";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mIsFinishing) {
            return;
        }

        setChildContentView(R.layout.activity_tel_order_apply_fw);
        webview_tel_order_apply = (WebView) findViewById(R.id.webview_tel_order_apply);
        // Hooks the web view into the monitoring agent under this activity's class path.
        CWWebViewUtil.addJavascriptInterface(webview_tel_order_apply, "com/selvotec/android/doctor/activity/telorder/apply/TelOrderApplyServerActivity");
    }

    @Override
    protected void onRequest() {
        super.onRequest();
        BaseAPIForOld api = new BaseAPIForOld(
                TelOrderApplyServerActivity.this,
                new APIRequest(),
                new APIResponseForOld());
        // Answers come back to this activity's onEntityCallback, matched by the action name that
        // APIRequest returns.
        HelperFactory.getInstance().getAPIHelper()
                .putOldAPI(api);
        showProgress();
    }
    private class APIRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "payment_getOpenServiceConditionMsg";
        }

        @Override
        public Map<String, String> getParams() {
            // No parameters are supplied for this request.
            return null;
        }

    }
    
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onEntityCallback(String action, int errorCode, String errMsg, Map<String, Object> entity) {
        super.onEntityCallback(action, errorCode, errMsg, entity);
        // Progress is removed for any action, before the action name is checked.
        removeProgress();
        if ("payment_getOpenServiceConditionMsg".equals(action)) {
            // Both the entity and its msg entry must be present; otherwise the web view is left as
            // it was.
            if (entity != null && entity.get("msg") != null) {
                // With a null base URL and the explicit "text/html" and "utf-8" arguments, the
                // string is loaded as an HTML page decoded as UTF-8.
                webview_tel_order_apply.loadDataWithBaseURL(null, entity.get("msg").toString(), "text/html", "utf-8", null);
                // JavaScript and the chrome client are turned on only after the load call, on the
                // same view.
                webview_tel_order_apply.getSettings().setJavaScriptEnabled(true);
                webview_tel_order_apply.setWebChromeClient(new WebChromeClient());
            }
        }
    }
}
