/*
 * Shows the star-doctor introduction page in a WebView and turns taps on its links into native
 * screens. init binds the view, configures the WebView and its link handler, then queues a
 * ServiceStarIntroductionAPI request. The request ends in dealSuccess or dealError, and
 * dealSuccess loads the intro page and saves the preview URL. The link handler reads preViewUrl,
 * so the preview link does nothing until a successful response has supplied a non-blank one.
 * onRefresh sends the same request again.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarPreviewActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.ServiceStarIntroductionAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.ServiceStarIntroductionEntity;
import com.selvotec.libs.router.Router;
import com.selvotec.libs.webview.WebPageRouter;

import org.apache.commons.lang.StringUtils;

/**
 * 明星医生介绍
 */
public class ServiceStarIntroductionFragment extends AbsBaseFragment {


    @InjectView(R.id.web_view)
    WebView mWebView;
    /**
     * Markers searched for anywhere in a tapped URL by the link handler; matching is by substring,
     * not by exact path.
     */
    private final String GO_LIGHT_STAR = "go_lightstar";
    private final String GO_PREVIEW = "go_preview";
    private final String GO_KNOW_POLICY = "go_knowpolicy";
    private final String GO_REDPACKET = "redpacket";
    private String preViewUrl;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding must come first, since initWebView dereferences mWebView; the client is
        // installed before loadData so any page loaded by dealSuccess already goes through it.
        ButterKnife.inject(this, contentView);
        initWebView();
        loadData();
    }

    private void initWebView() {
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setWebViewClient(new CWWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Markers are tested in a fixed order, so a URL containing both go_knowpolicy and
                // redpacket takes the first branch; with no network, or when no marker matches,
                // nothing happens.
                if (NetWorkUtil.checkNetWork()) {
                    if (s.contains(GO_KNOW_POLICY)) {
                        UmengUtil.umengClick(getActivity(), "doctor_servicestar_btzc");
                        WebPageRouter.go(getActivity(), "https://m.selvotec.com/touch/doctorapi/redpacket?userId=");
                    } else if (s.contains(GO_LIGHT_STAR)) {
                        UmengUtil.umengClick(getActivity(), "doctor_servicestar_lqewm");
                        // An empty stored applyWuliaoUrl opens MaterialActivity; any other stored
                        // value is handed to Router.
                        if ("".equals(SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"))) {
                            MaterialActivity.startActivity(getActivity());
                        } else {
                            Router.go(getActivity(), -1, SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"));
                        }
                    } else if (s.contains(GO_PREVIEW) && StringUtils.isNotBlank(preViewUrl)) {
                        UmengUtil.umengClick(getActivity(), "doctor_servicestar_previewpage");
                        ServiceStarPreviewActivity.startActivity(getActivity(), preViewUrl);
                    } else if (s.contains(GO_REDPACKET)) {
                        UmengUtil.umengClick(getActivity(), "doctor_servicestar_btzc");
                        WebPageRouter.go(getActivity(), "https://m.selvotec.com/touch/doctorapi/redpacket?userId=");
                    }
                }

                // Returning true for every URL stops the WebView from navigating by itself, so
                // after the first page every link is handled only by the branches above.
                return true;
            }
        });
    }

    private void loadData() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ServiceStarIntroductionAPI(this));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.brand_fragment_service_star_introduction;
    }

    /**
     * 接口数据处理
     *
     * @param serviceStarIntroductionEntity 接口返回的实体
     */
    public void dealSuccess(ServiceStarIntroductionEntity serviceStarIntroductionEntity) {
        // Status is set to success before the blank check, so a response without an intro URL
        // still leaves the fragment in the success state with an empty page.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        if (StringUtils.isNotBlank(serviceStarIntroductionEntity.getUrl4Intro())) {
            mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(serviceStarIntroductionEntity.getUrl4Intro()));
        }
        // Stored even when blank; a blank value keeps the go_preview branch disabled.
        preViewUrl = serviceStarIntroductionEntity.getUrl4Preview();
    }

    /**
     * 接口异常处理
     *
     * @param errorCode error code
     * @param msg       error msg
     */
    public void dealError(int errorCode, String msg) {
        defaultErrorHandle(errorCode, msg);
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, "doctor_servicestar_description");
    }
}
