/*
 * Fetches the bank card agreement once at start and renders the returned HTML in a web view that
 * is built in code, with no layout file. The request goes through the shared API helper. Its
 * success callback writes into the web view, and its error callback only shows the message as a
 * toast, which leaves the page blank.
 */
package com.selvotec.android.biz.account;

import android.webkit.WebView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡使用协议: shows the agreement HTML that the server returns, as TermsOfServices does for the
 * service terms.
 */
public class AgreementActivity extends AbsBaseActivity {

    private WebView mWebView;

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
        return "银行卡使用协议";
    }

    @Override
    protected void init() {
        // The web view is built here and set as the whole content, which is why getLayoutID
        // returns NO_LAYOUT.
        mWebView = new WebView(this);
        setContentView(mWebView);
        requestAgreement();
    }

    private void requestAgreement() {
        BaseAPI api = new BaseAPI(new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "bank_getBankCardAgreementHtml";
            }

            @Override
            public Map<String, String> getParams() {
                // The request takes no parameters, so an empty map is sent.
                return new HashMap<String, String>();
            }
        }, new AbsAPIResponse<AgreementEntity>() {
            @Override
            public Class<AgreementEntity> getClazz() {
                return AgreementEntity.class;
            }

            @Override
            public void onSuccess(AgreementEntity entity) {
                // Skips rendering when the screen is closing or the body is missing, which leaves
                // the page blank.
                if (isFinishing() || entity == null || entity.content == null) {
                    return;
                }
                // With a null base URL the HTML loads as plain data, so relative links in it have
                // no base to resolve against.
                mWebView.loadDataWithBaseURL(null, entity.content.agreementContent, "text/html", "utf-8", null);
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.longShow(msg);
            }
        });
        HelperFactory.getInstance().getAPIHelper().putAPI(api);
    }

    public static class AgreementEntity extends ResponseData {
        public Content content;

        public static class Content {
            /** 协议的 HTML */
            public String agreementContent;
        }
    }
}
