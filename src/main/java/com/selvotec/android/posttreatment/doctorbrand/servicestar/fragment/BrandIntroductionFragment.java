/*
 * Shows the service-star introduction page in a WebView and offers it for sharing. init binds
 * views, configures the WebView, then queues a BrandIntroductionAPI request. The request reports
 * back through dealSuccess or dealError. dealSuccess keeps the returned content and loads its URL,
 * and dealError keeps the failure message. getShareInfo and onRefresh both check whether that
 * content has arrived: if it has, they share it or reload the stored URL; if not, they toast the
 * saved message or request it again. A custom WebViewClient turns page-load errors into the
 * fragment's error status.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.dialog.CommonShareDialog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.BrandIntroductionAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.BrandIntroductionEntity;

import org.apache.commons.lang.StringUtils;

/**
 * Description : 服务明星介绍
 */
public class BrandIntroductionFragment extends AbsBaseFragment {

    @InjectView(R.id.webview_brand_share)
    WebView mWebViewBrandShare;

    private String mMsg; //失败原因,调用分享时需根据失败原因判断
    private BrandIntroductionEntity.ContentEntity mShareContentEntity; //分享数据实体

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.brand_fragment_brand_introduction;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Must run before initWebView, which dereferences mWebViewBrandShare.
        ButterKnife.inject(this, contentView);
        initWebView();
        loadData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A blank URL counts as not loaded, so refresh then requests the content again instead of
        // loading nothing.
        if (mShareContentEntity != null && !StringUtils.isBlank(mShareContentEntity.getUrl())) {
            mWebViewBrandShare.loadUrl(EncodeParasUtils.generateWebViewUrl(mShareContentEntity.getUrl()));
        } else {
            loadData();
        }
    }

    private void loadData() {
        BrandIntroductionAPI getBrandIntroductionInfoAPI = new BrandIntroductionAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getBrandIntroductionInfoAPI);
    }

    public void dealSuccess(BrandIntroductionEntity brandIntroductionEntity) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Stored before the page loads, so sharing works as soon as the request succeeds, even
        // while the page is still loading.
        mShareContentEntity = brandIntroductionEntity.getContent();
        mWebViewBrandShare.loadUrl(EncodeParasUtils.generateWebViewUrl(brandIntroductionEntity.getContent().getUrl()));
    }

    public void dealError(String msg) {
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        mMsg = msg;
        ToastUtil.longShow(msg);
    }

    public void getShareInfo() {
        // Before any success, mMsg holds the last error text, or null if no error has arrived yet.
        if (mShareContentEntity == null) {
            ToastUtil.longShow(mMsg);
        } else {
            new CommonShareDialog(getActivity())
                .setTitle(mShareContentEntity.getTitle())
                .setText(mShareContentEntity.getContent())
                .setUrl(mShareContentEntity.getUrl())
                .open(getFragmentManager().beginTransaction());
        }
    }

    public WebView getWebView() {
        return mWebViewBrandShare;
    }

    private void initWebView() {
        mWebViewBrandShare.getSettings().setJavaScriptEnabled(true);
        mWebViewBrandShare.setWebViewClient(new CWWebViewClient() {

            // Each onPageStarted sets it to true and onReceivedError sets it to false, so
            // onPageFinished reports an error only when the current load failed.
            private boolean loadUrlSuccess;

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadUrlSuccess = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadUrlSuccess) {
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadUrlSuccess = true;
            }

        });
    }
}
