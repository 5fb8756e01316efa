/*
 * Shows the service star introduction page in a WebView whose link taps open native screens. init
 * binds the view, installs the link handler and requests the introduction data. The reply gives
 * both the page URL to load and a preview URL that is kept for later taps. A refresh repeats the
 * request, and errors go to the base class's default handling.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.me.servicestar.PreviewOnPatientActivity;
import com.selvotec.android.basic.me.servicestar.QRCodeAndMaterialApplyActivity;
import com.selvotec.android.basic.me.servicestar.api.GetServiceStarIntroductionAPI;
import com.selvotec.android.basic.me.servicestar.entity.GetServiceStarIntroductionEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;

import org.apache.commons.lang.StringUtils;

public class ServiceStarIntroductionFragment extends AbsBaseFragment {
    @InjectView(R.id.web_view)
    WebView mWebView;

    /**
     * Set only from an introduction reply; until then, or when the reply's preview URL is blank,
     * preview taps do nothing.
     */
    private String preViewUrl;

    /**
     * Substrings looked for in tapped link URLs.
     */
    private final String GO_LIGHT_STAR = "go_lightstar";

    private final String GO_PREVIEW = "go_preview";
    private final String GO_KNOW_POLICY = "go_knowpolicy";

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Injection comes first so initWebView can use mWebView; the page itself loads only when
        // the introduction reply arrives.
        ButterKnife.inject(this, contentView);
        initWebView();
        loadData();
    }

    @Override
    public void setFragmentType(int type) {

    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every link is consumed by returning true, and nothing happens while the network check
        // fails. Markers are tested in order. The policy marker opens a separate web page with the
        // current user's id as spaceId, and the light star marker opens the QR code and material
        // apply screen. The preview marker opens the preview only when preViewUrl is not blank.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (NetWorkUtil.checkNetWork()) {
                    if (url.contains(GO_KNOW_POLICY)){
                        UmengUtil.umengClick(getActivity(), "doctor_servicestar_btzc");
                        WebViewActivity.startWebViewActivity(getActivity(), "示例网站政策", "http://doctor-api.vendor.example/doctorapi/transmit/doctorapi/awardpolicy?spaceId=" + User.getInstance().getUserId());
                    }else if (url.contains(GO_LIGHT_STAR)) {
                        UmengUtil.umengClick(getActivity(), "doctor_servicestar_lqewm");
                        QRCodeAndMaterialApplyActivity.startActivity(ServiceStarIntroductionFragment.this.getActivity());
                    } else if (url.contains(GO_PREVIEW)) {
                        if (StringUtils.isNotBlank(preViewUrl)) {
                            UmengUtil.umengClick(getActivity(), "doctor_servicestar_previewpage");
                            PreviewOnPatientActivity.startActivity(getActivity(), preViewUrl);
                        }
                    }
                }
                return true;
            }
        });
    }

    private void loadData() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetServiceStarIntroductionAPI(this));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_service_star_introduction;
    }

    /**
     * Success is marked even when the intro URL is blank, and the WebView then keeps its current
     * content; the preview URL is stored as returned, blank or not.
     */
    public void dealSuccess(GetServiceStarIntroductionEntity getServiceStarIntroductionEntity) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        if (StringUtils.isNotBlank(getServiceStarIntroductionEntity.getUrl4Intro())) {
            mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(getServiceStarIntroductionEntity.getUrl4Intro()));
        }
        preViewUrl = getServiceStarIntroductionEntity.getUrl4Preview();

    }

    public void dealError(int failType, String errorMsg) {
        defaultErrorHandle(failType, errorMsg);
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Requesting again lets a refresh replace both the page and the preview URL.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, "doctor_servicestar_description");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtil.umengOnFragmentPause(this, "doctor_servicestar_description");
    }

}
