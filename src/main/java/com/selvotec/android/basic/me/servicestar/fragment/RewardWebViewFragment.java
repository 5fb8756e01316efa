/*
 * Shows a reward page in a WebView and turns taps on its links into native actions: the reward
 * rules dialog, the QR code and material apply screen, sharing an invitation, or the invited
 * doctors list. init binds the view, prepares the share helper and loads the host activity's
 * reward URL. If the launching intent asks for it, init also requests the sign-in dialog info.
 * Requests are queued on the shared API helper with this fragment attached, and the public
 * dealSuccess overloads, one per entity type, act on the replies.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.me.servicestar.InvitedDoctorActivity;
import com.selvotec.android.basic.me.servicestar.QRCodeAndMaterialApplyActivity;
import com.selvotec.android.basic.me.servicestar.RewardWebViewActivity;
import com.selvotec.android.basic.me.servicestar.api.GetInvitedShareInfoAPI;
import com.selvotec.android.basic.me.servicestar.api.GetRewardRuleAPI;
import com.selvotec.android.basic.me.servicestar.dialog.RewardRuleDialogUtil;
import com.selvotec.android.basic.me.servicestar.entity.InviteShareInfoEntity;
import com.selvotec.android.basic.me.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.api.GetNoPatientSigninDialogInfoAPI;
import com.selvotec.android.doctor.patientsignin.dialog.NoPatientSigninDialogFragment;
import com.selvotec.android.doctor.patientsignin.entity.NoPatientSigninDialogEntity;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorhonnrreflect.fragment.UmengShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

public class RewardWebViewFragment extends AbsBaseFragment {
    @InjectView(R.id.web_view)
    WebView mWebView;
    /**
     * Host activity, set in onAttach; initWebView reads the reward URL from it, so attachment must
     * come before init.
     */
    private RewardWebViewActivity mActivity;
    /**
     * The share fields start empty and are overwritten only by an invite share reply whose noShare
     * text is blank.
     */
    private String mShareContent = "";
    private String mShareTitle = "";
    private String mShareUrl = "";
    private String mShareImg = "";
    private UmengShareUtil mUmengShareUtil;
    /**
     * Markers searched for inside tapped link URLs; matching is by substring, not by equality.
     */
    private final String GO_MATERIAL = "go_material";
    private final String GO_INVITE_FRIEND = "go_invitefriend";
    private final String GO_REWARD_RULE = "go_rewardrule";
    private final String GO_MYINVITE = "go_myinvite";
    private final String TAG = "RewardWebViewFragment";
    /**
     * Value of the dialog info's isShow field that makes the sign-in dialog appear.
     */
    private final String SHOW_DIALOG = "1";
    private String mRewardUrl;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views are injected first because initWebView uses mWebView straight away.
        ButterKnife.inject(this, contentView);
        initSocialSDK();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        initWebView();
        if (needLoadDialogEntity()) {
            loadDialogEntity();
        }
    }

    /**
     * Reads the boolean extra "needLoadDialogInfo" from the host activity's launch intent; a
     * missing extra counts as false, so no request is made.
     */
    private boolean needLoadDialogEntity() {
        return getActivity().getIntent().getBooleanExtra("needLoadDialogInfo", false);
    }

    private void loadDialogEntity() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetNoPatientSigninDialogInfoAPI(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (RewardWebViewActivity) activity;
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every link is intercepted and true is returned, so the WebView never navigates by
        // itself. The URL is tested against the markers in order, only the first match acts, and a
        // URL with no marker is ignored. For example, go_myinvite opens the invited list at once,
        // while go_rewardrule and go_invitefriend only start requests, and those requests need the
        // network check to pass.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UtilLog.e("override  url = " + url);
                if (url.contains(GO_REWARD_RULE)) {
                    UmengUtil.umengClick(getActivity(), "doctor_registration_explainpage_prizerule");
                    getRules();
                } else if (url.contains(GO_MATERIAL)) {
                    UmengUtil.umengClick(getActivity(), "doctor_apply_card_registration");
                    QRCodeAndMaterialApplyActivity.startActivity(getActivity());
                } else if (url.contains(GO_INVITE_FRIEND)) {
                    UmengUtil.umengClick(getActivity(), "doctor_registration_explainpage_invite");
                    getShareInfo();
                } else if (url.contains(GO_MYINVITE)) {
                    UmengUtil.umengClick(getActivity(), "doctor_registration_explainpage_myinvitation");
                    gotoMyInvite();
                }
                return true;
            }
        });
        // The URL goes through EncodeParasUtils.generateWebViewUrl rather than being loaded as is.
        mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(mActivity.getRewardUrl()));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_service_star_introduction;
    }

    @Override
    public void setFragmentType(int type) {
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    /**
     * With no network nothing is requested, so the tap has no visible effect.
     */
    private void getRules() {
        if (NetWorkUtil.checkNetWork()) {
            GetRewardRuleAPI getRewardRuleAPI = new GetRewardRuleAPI(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(getRewardRuleAPI);
        }
    }

    public void dealSuccess(RewardRuleEntity entity) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        showRewardPolicyDialog(entity);
    }

    private void showRewardPolicyDialog(RewardRuleEntity entity) {
        String TAG = "";
        RewardRuleDialogUtil.showRewardPolicyDialog(getActivity(), getFragmentManager(), TAG, entity);
    }

    private void gotoMyInvite() {
        // The fragment may be detached when the tap arrives; with no activity the tap is dropped.
        if (getActivity() != null) {
            InvitedDoctorActivity.startActivity(getActivity());
        }
    }


    /**
     * Runs in init, before any share reply can arrive; if no activity is attached at that point,
     * no helper is created.
     */
    private void initSocialSDK() {
        if (getActivity() != null) {
            mUmengShareUtil = new UmengShareUtil(getActivity());
        }
    }

    private void getShareInfo() {
        if (NetWorkUtil.checkNetWork()) {
            GetInvitedShareInfoAPI shareInfoAPI = new GetInvitedShareInfoAPI(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(shareInfoAPI);
        }
    }

    /**
     * 初始化分享内容
     */
    private void initShareInfo() {
        // Must run after the share fields have been filled from a reply, otherwise empty strings
        // are shared; it ends by setting up each share channel with this content.
        mUmengShareUtil.setShareContent(mShareContent);
        mUmengShareUtil.setShareUrl(mShareUrl);
        mUmengShareUtil.setShareTitle(mShareTitle);
        mUmengShareUtil.setShareImgUrl(mShareImg);
        //默认分享图片
        mUmengShareUtil.setDefaultShareImg(R.drawable.ptt_doctor_achievement_defaultimg);
        mUmengShareUtil.shareContentToQQZone();
        mUmengShareUtil.shareContentToQQ();
        mUmengShareUtil.shareContentToCircleShare();
        mUmengShareUtil.shareContentToWeiXin();
    }


    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, "doctor_registration_explainpage");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtil.umengOnFragmentPause(this, "doctor_registration_explainpage");
    }

    /**
     * The dialog shows only when the reply and its content are present and isShow equals "1";
     * isShow "0" or null content leaves the screen unchanged.
     */
    public void dealSuccess(NoPatientSigninDialogEntity dialogEntity) {
        if (dialogEntity != null && dialogEntity.getContent() != null && dialogEntity.getContent().getIsShow().equals(SHOW_DIALOG)) {
            NoPatientSigninDialogFragment fragment = NoPatientSigninDialogFragment.newInstance(dialogEntity.getContent());
            fragment.show(getActivity().getSupportFragmentManager(), TAG);
        }
    }


    /**
     * A blank noShare allows sharing: the four share fields are stored, the share panel is opened
     * and the content is filled in. Any other noShare text becomes the message of a dialog that
     * can be dismissed, and the earlier share fields are kept.
     */
    public void dealSuccess(InviteShareInfoEntity entity) {
        String noShare = entity.getContent().getNoShare();
        if (StringUtils.isBlank(noShare)) {
            mShareContent = entity.getContent().getShareContent();
            mShareUrl = entity.getContent().getShareUrl();
            mShareTitle = entity.getContent().getShareTitle();
            mShareImg = entity.getContent().getShareImg();
            mUmengShareUtil.openShare();
            initShareInfo();
        } else {
            GeneralDialog dialog = new GeneralDialog(getActivity());
            dialog.builder();
            dialog.setMsg(noShare);
            dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button only records the click event.
                    NBSEventTrace.onClickEvent(v);
                }
            });
            dialog.setCancelableOnTouchOutside(true);
            dialog.show();
        }
    }
}
