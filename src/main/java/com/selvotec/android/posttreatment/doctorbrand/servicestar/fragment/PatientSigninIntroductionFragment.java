/*
 * Hosts the patient sign-in introduction page in a web view and turns taps on specially marked
 * links into native actions. init binds the view, marks the fragment successful, configures the
 * web view and loads it from the host activity's reward URL, and requests the inactive sign-in
 * dialog data when the launch intent asks for it. Link URLs containing one of the go_ markers open
 * the reward rules, the material page, the invite share flow or my invitations, and any other URL
 * loads in the same web view. Network replies come back through the dealSuccess overloads, which
 * the argument type selects. They show the reward policy dialog, the inactive dialog or the share
 * sheet. The load reads the reward URL from mActivity, which is set only in onAttach.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.dialog.CommonShareDialog;
import com.android.comm.utils.UtilLog;
import com.android.comm.view.SecurityWebView;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.InvitedDoctorSecondActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninIntroductionActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.RewardRuleActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.InviteShareAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.PatientSigninInactiveDialogAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.dialog.PatientSigninInactiveDialogFragment;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InviteShareEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.PatientSigninInactiveDialogEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.helper.RewardRuleDialogUtil;
import com.selvotec.libs.router.Router;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientSigninIntroductionFragment extends AbsBaseFragment {
    /**
     * Markers are searched for anywhere in a clicked URL by shouldOverrideUrlLoading, in the order
     * reward rule, material, invite friend, my invite, so a URL containing several is handled by
     * the first that matches.
     */
    private final String GO_MATERIAL = "go_material";
    private final String GO_INVITE_FRIEND = "go_invitefriend";
    private final String GO_REWARD_RULE = "go_rewardrule";
    private final String GO_MYINVITE = "go_myinvite";
    /**
     * Tag under which the inactive dialog fragment is added to the activity's fragment manager.
     */
    private final String TAG = "PatientSigninIntroductionFragment";
    /**
     * Value of the content's isShow field that shows the inactive dialog; the test is string
     * equality, so any other value, including null, shows nothing.
     */
    private final String SHOW_DIALOG = "1";

    @Override
    public void setFragmentType(int type) {

    }

    @InjectView(R.id.web_view)
    SecurityWebView mWebView;
    /**
     * Set by the cast in onAttach, so attaching to any other activity type throws
     * ClassCastException there; initWebView reads the reward URL from it.
     */
    private PatientSigninIntroductionActivity mActivity;
    /**
     * Filled by reflection only below API 17; both stay null on newer versions or when getMethod
     * throws NoSuchMethodException.
     */
    private Method enablePlatfromNotificationsMethod = null;
    private Method disablePlatfromNotificationsMethod = null;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // The fragment is marked successful before any request because its content is the web page
        // itself and no API reply is awaited for it.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        initWebView();
        //需要读取dialog内容
        if (needLoadDialogEntity()) {
            loadDialogEntity();
        }
    }

    /**
     * With a data URI the needLoadDialogInfo query parameter is parsed by Boolean.parseBoolean, so
     * "TRUE" gives true while "1" or a missing parameter gives false. Without a URI, the boolean
     * extra of the same name is read with a default of false. With no activity or no intent the
     * result is true.
     */
    private boolean needLoadDialogEntity(){
        boolean needLoadDialogEntity ;
        Intent intent = null;
        if(getActivity()!=null){
            intent = getActivity().getIntent();
        }
        if(intent != null){
            Uri uri = intent.getData();
            if(uri != null){
                needLoadDialogEntity = Boolean.parseBoolean(uri.getQueryParameter("needLoadDialogInfo"));
            }else {
                needLoadDialogEntity = intent.getBooleanExtra("needLoadDialogInfo",false);
            }
        }else {
            needLoadDialogEntity = true;
        }
        return needLoadDialogEntity;
    }

    private void loadDialogEntity() {
        // Queues the dialog request; its reply is handled by
        // dealSuccess(PatientSigninInactiveDialogEntity).
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new PatientSigninInactiveDialogAPI(this));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (PatientSigninIntroductionActivity) activity;
    }

    /**
     * The settings here are applied before the loadUrl call at the end so that they take effect
     * for the first page load. They turn off caching, set UTF-8 text, and allow zoom, JavaScript,
     * file and content access, wide viewport and overview mode.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setBackgroundColor(Color.WHITE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(true);
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // setAllowContentAccess exists from API 11, so it is called only there.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setAllowContentAccess(true);
        }
        // Below API 17 the two notification methods are looked up by reflection; a missing method
        // leaves both fields null and only prints the stack trace.
        if (Build.VERSION.SDK_INT < 17) {
            try {
                enablePlatfromNotificationsMethod = SecurityWebView.class.getMethod("enablePlatformNotifications",
                        Class.class);
                disablePlatfromNotificationsMethod = SecurityWebView.class.getMethod("disablePlatfromNotifications",
                        Class.class);
            } catch (NoSuchMethodException e) {
                enablePlatfromNotificationsMethod = null;
                disablePlatfromNotificationsMethod = null;
                e.printStackTrace();
            }
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Up to API 14 plugins are enabled through reflection and the window is flagged for
        // hardware acceleration; getActivity() must be non-null at this point.
        if (Build.VERSION.SDK_INT <= 14) {
            setWebSettingsPluginsEnabled(webSettings, true);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // DOM storage is switched on through the DomStorage helper, which sets it on this view's
        // settings.
        if (Build.VERSION.SDK_INT >= 7) {
            DomStorage domStorage = new DomStorage();
            domStorage.setDomStorageEnabled(mWebView);
        }
        mWebView.clearFocus();
        mWebView.clearView();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(new CWWebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                UtilLog.d(url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                UtilLog.d(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                UtilLog.d(url);
                super.onPageStarted(view, url, favicon);
            }
        });
        // Each navigation is checked for the go_ markers. A match records an analytics click and
        // runs the native action while the page stays as it is, and any other URL is loaded into
        // this same web view. Returning true in every branch tells the WebView that the app
        // handled the navigation itself.
        mWebView.setWebViewClient(new CWWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UtilLog.e("override  url = " + url);
                if (url.contains(GO_REWARD_RULE)) {
                    UmengUtil.umengClick(getActivity(), "doctor_registration_explainpage_prizerule");
                    getRules();
                }  else if (url.contains(GO_MATERIAL)) {
                    UmengUtil.umengClick(getActivity(), "doctor_apply_card_registration");
                    // An empty stored applyWuliaoUrl opens MaterialActivity; otherwise the stored
                    // value is handed to Router.go.
                    if ("".equals(SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"))) {
                        MaterialActivity.startActivity(getActivity());
                    } else {
                        Router.go(getActivity(), -1, SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"));
                    }
                } else if (url.contains(GO_INVITE_FRIEND)) {
                    UmengUtil.umengClick(getActivity(), "doctor_registration_explainpage_invite");
                    getShareInfo();
                } else if (url.contains(GO_MYINVITE)) {
                    UmengUtil.umengClick(getActivity(), "doctor_registration_explainpage_myinvitation");
                    gotoMyInvite();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        });

        //在入口使用 url
        mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(mActivity.getRewardUrl()));
    }

    /**
     * Calls WebSettings.setPluginsEnabled by reflection so the code does not need that method at
     * compile time. Every exception is caught and only printed, so when the method is absent or
     * the call fails nothing changes and the caller sees no error.
     */
    public void setWebSettingsPluginsEnabled(WebSettings settings, boolean enabled) {
        try {
            Class<?> clazz = Class.forName("android.webkit.WebSettings");
            Method method;
            method = clazz.getMethod("setPluginsEnabled", boolean.class);
            if (null != method) {
                try {
                    method.invoke(settings, enabled);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.brand_fragment_patient_signin_introduction;
    }

    /**
     * Returns the bound web view, which is null before inject and after reset.
     */
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    /**
     * Does nothing when offline or detached; otherwise it opens RewardRuleActivity with term 2,
     * and RewardRuleFragment takes the term for its request from RewardRuleActivity.getRuleTerm.
     */
    private void getRules() {
        if (!NetWorkUtil.checkNetWork() || getActivity() == null) {
            return;
        }
        // 获取奖励政策时，传2
        RewardRuleActivity.startActivity(getActivity(), 2);


    }

    /**
     * Reply handler for a reward rule request: it marks the fragment successful and shows the
     * policy as a dialog, passing an empty source string.
     */
    public void dealSuccess(RewardRuleEntity entity) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        showRewardPolicyDialog(entity);
    }

    private void showRewardPolicyDialog(RewardRuleEntity entity) {
        String from = "";
        RewardRuleDialogUtil.showRewardPolicyDialog(getActivity(), getFragmentManager(), from, entity);
    }

    /**
     * Same guard as getRules: skipped when offline or detached.
     */
    private void gotoMyInvite() {
        if (!NetWorkUtil.checkNetWork() || getActivity() == null) {
            return;
        }
        InvitedDoctorSecondActivity.startActivity(getActivity());
    }

    /**
     * Only the network is checked here, not attachment; the reply is handled by
     * dealSuccess(InviteShareEntity).
     */
    private void getShareInfo() {
        if (NetWorkUtil.checkNetWork()) {
            InviteShareAPI shareInfoAPI = new InviteShareAPI(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(shareInfoAPI);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the page view under the explain page key each time the fragment resumes.
        UmengUtil.umengOnFragmentResume(this, "doctor_registration_explainpage");
    }

    /**
     * Callback for PatientSigninInactiveDialogAPI. The dialog is shown only when isShow equals
     * SHOW_DIALOG.
     */
    public void dealSuccess(PatientSigninInactiveDialogEntity dialogEntity){
        // A null entity or null content is ignored without any message.
        if(dialogEntity == null || dialogEntity.getContent() == null)return;
        if(SHOW_DIALOG.equals(dialogEntity.getContent().getIsShow())){
            PatientSigninInactiveDialogFragment f = PatientSigninInactiveDialogFragment.newInstance(dialogEntity.getContent());
            // commitAllowingStateLoss lets the dialog be added even when the reply arrives after
            // the activity has saved its state, though the addition may then be lost on restore;
            // getActivity() must still be non-null.
            getActivity().getSupportFragmentManager().beginTransaction().add(f,TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Holds the single setDomStorageEnabled(true) call that initWebView makes from API 7 on.
     */
    private class DomStorage {
        public DomStorage() {

        }

        public void setDomStorageEnabled(SecurityWebView view) {
            view.getSettings().setDomStorageEnabled(true);
        }

    }

    /**
     * 分享
     */
    public void dealSuccess(InviteShareEntity entity) {
        // A blank noShare tip (null, empty or whitespace) opens the share sheet; any other tip is
        // shown in a dialog instead and no sheet opens. entity and its content must be non-null.
        String tips = entity.getContent().getNoShare();
        if (StringUtils.isBlank(tips)) {
            openShare(entity);
        } else {
            final GeneralDialog dialog = new GeneralDialog(this.getActivity());
            dialog.builder();
            dialog.setMsg(tips);
            // The button's listener only passes the clicked view to MobileDispatcher; the dialog
            // can also be dismissed by touching outside it.
            dialog.setPositiveButton(getResources().getString(R.string.brand_common_i_know), new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/PatientSigninIntroductionFragment$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                }
            });
            dialog.setCancelableOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Fills the share dialog from the reply content's title, text, thumbnail and URL and opens it
     * in a new transaction of this fragment's manager.
     */
    public void openShare(InviteShareEntity entity) {
        CommonShareDialog dialog = new CommonShareDialog(getActivity());
        dialog.setTitle(entity.getContent().getShareTitle())
                .setText(entity.getContent().getShareContent())
                .setThumb(entity.getContent().getShareImg())
                .setUrl(entity.getContent().getShareUrl())
                .open(getFragmentManager().beginTransaction());
    }
}
