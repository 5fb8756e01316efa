/*
 * Shows a server page in a WebView and turns special links clicked inside it into native
 * navigation. The static launch helpers put the URL and mode flags into the intent; init reads
 * them, and each onResume appends an os/version query and loads the page. DefaultWebViewClient
 * routes every navigation: it opens native screens, opens ordinary links in a new instance of this
 * activity, or lets a few load in place. Result codes from child screens come back through
 * onActivityResult, which mostly forwards them to this screen's caller and finishes, so a chain of
 * these screens unwinds together. Load callbacks share the mIsSuccess flag, which decides whether
 * the reload layout shows.
 */
package com.selvotec.android.posttreatment.table;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.base.api.Constans;
import com.selvotec.android.biz.vipConsultation.widget.CallAssistantDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patientsignin.PatientSigninListActivity;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninIntroductionActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;
import com.selvotec.android.prehospital.questionnaire.SelectorTypeQuestionnaireActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ScaleWebActivity extends AbsDoctorActivity {

    /**
     * Intent extra keys set by the launch helpers and read in init and onResume.
     */
    public static final String IS_FROM_FLOW = "isFromFlow";
    public static final String IS_REDIRECT = "isRedirect";
    public static final String IS_FROM_SCALE_DETAIL = "isFromScaleDetail";

    /**
     * Result code sent back when a flow or scale-detail caller should refresh. The flow and
     * scale-detail helpers also use it as their request code, and onActivityResult forwards it
     * upward.
     */
    public static final int UPDATE_CODE_FLOW = 256;
    /**
     * Result code asking each screen in the chain to finish. Back handling sends it when
     * isBackToHome is set.
     */
    public static final int CLOSE_ALL_WEB_VIEW = 1280;

    @InjectView(R.id.wb_showweb)
    public WebView mWebView;
    /**
     * Blocks a second scale-issue link from being handled until goScaleIssue's 500 ms timer clears
     * it.
     */
    public boolean isClicked = false;
    /**
     * Set in init when the URL carries a non-empty timeStr value. Back then returns
     * CLOSE_ALL_WEB_VIEW instead of simply closing.
     */
    public boolean isBackToHome = false;
    /**
     * False for showmyfollowup pages, so such a screen stays open when a child asks all web views
     * to close.
     */
    public boolean isCanClose = true;
    @InjectView(R.id.layout_reload_dynamic)
    public RelativeLayout mError;
    /**
     * Page URL taken from the intent. checkWebURL extends it in place before each load, and reload
     * and the action bar logic read it.
     */
    private String mLoadUrl;
    /**
     * URL reopened in SelectorTypeQuestionnaireActivity on back when isSelectorQuestionnaire is
     * set.
     */
    private String old_webUrl = "";
    private boolean isSelectorQuestionnaire;
    private boolean mIsFromFlow;
    private boolean mIsFromScale;
    /**
     * When true, the first intercepted navigation loads inside the WebView and the flag is then
     * cleared.
     */
    private boolean mIsRedirct;

    /**
     * Link prefixes matched in shouldOverrideUrlLoading. SPACE_ID, PATIENT_ID and PATIENT_NAME are
     * key tokens inside the underscore-separated goflow link that goFlow parses.
     */
    private final String GO_FLOW = "interface://goflow";
    private final String SPACE_ID = "interface://goflow:spaceId";
    private final String PATIENT_ID = "patientId";
    private final String PATIENT_NAME = "patientName";
    private final String GO_ADVICE = "interface://goadvice";
    private final String GO_SCALE = "interface://goscale";
    private final String GO_GROUP = "interface://gogrouplist";
    private final String GO_SINGIN = "interface://gopatientsigninlist";
    private final String GO_SCALE_ISSUE = "http://interface//goscaleissue";
    private final String CALL_ASSISTANT = "tel:";
    private final String GO_TEAM_FLOW = "hdf://baseFlow/goBaseFlow";
    private CallAssistantDialog mDialogCall;
    /**
     * Set when an external viewer is started for a download link. The next onResume then finishes
     * this screen.
     */
    private boolean isBrowserOpen = false;
    private boolean mIsSuccess = true;


    /**
     * A null activity or a blank URL is only logged; no screen starts.
     */
    public static void startActivity(Activity context, String url) {
        if (context != null && !StringUtils.isBlank(url)) {
            UtilLog.d("startActivity: " + context.getLocalClassName() + ";load url==" + url);
            Intent intent = new Intent(context, ScaleWebActivity.class);
            intent.putExtra("webViewUrl", url);
            context.startActivity(intent);
        } else {
            UtilLog.e("startActivity: activity or url is invalid.");
        }
    }

    /**
     * Uses request code 0, so results still reach the caller's onActivityResult.
     */
    public static void startActivityForResult(Activity context, String url) {
        startActivityForResult(context, url, 0);
    }

    public static void startActivityForResult(Activity context, String url, int requestCode) {
        if (context != null && !StringUtils.isBlank(url)) {
            UtilLog.d("startActivity: " + context.getLocalClassName() + ";load url==" + url);
            Intent intent = new Intent(context, ScaleWebActivity.class);
            intent.putExtra("webViewUrl", url);
            context.startActivityForResult(intent, requestCode);
        } else {
            UtilLog.e("startActivity: activity or url is invalid.");
        }
    }

    /**
     * Serves both as the query suffix appended to help URLs and as the intent extra key for the
     * follow-up-help flag.
     */
    private final static String GO_FOLLOW_UP_HELP = "&helptype=followup";

    /**
     * Only requestCode 65282 launches for a result; any other value starts the screen without
     * expecting one.
     */
    public static void startActivity(Activity context, String url, boolean isGotoFollowUpHelp, int requestCode) {
        if (context != null && !StringUtils.isBlank(url)) {
            UtilLog.d("startActivity: " + context.getLocalClassName() + ";load url==" + url);
            Intent intent = new Intent(context, ScaleWebActivity.class);
            intent.putExtra("webViewUrl", url);
            intent.putExtra(GO_FOLLOW_UP_HELP, isGotoFollowUpHelp);
            if (requestCode == 65282) {
                context.startActivityForResult(intent, 65282);
            } else {
                context.startActivity(intent);
            }
        } else {
            UtilLog.e("startActivity: activity or url is invalid.");
        }
    }

    /**
     * Flow mode makes goflow links return UPDATE_CODE_FLOW instead of opening flow detail.
     * Ordinary links then open further screens in flow mode too. isRedirect lets the first
     * navigation load in place.
     */
    public static void startActivityFormFlow(Activity context, String url, boolean isRedirect) {
        if (context != null && !StringUtils.isBlank(url)) {
            UtilLog.d("startActivity: " + context.getLocalClassName() + ";load url==" + url);
            Intent intent = new Intent(context, ScaleWebActivity.class);
            intent.putExtra("webViewUrl", url);
            intent.putExtra(IS_FROM_FLOW, true);
            intent.putExtra(IS_REDIRECT, isRedirect);
            context.startActivityForResult(intent, UPDATE_CODE_FLOW);
        } else {
            UtilLog.e("startActivity: activity or url is invalid.");
        }
    }

    /**
     * Scale-detail mode makes goscale links finish this screen with UPDATE_CODE_FLOW.
     */
    public static void startActivityFormScaleDetail(Activity context, String url) {
        if (context != null && !StringUtils.isBlank(url)) {
            UtilLog.d("startActivity: " + context.getLocalClassName() + ";load url==" + url);
            Intent intent = new Intent(context, ScaleWebActivity.class);
            intent.putExtra("webViewUrl", url);
            intent.putExtra(IS_FROM_SCALE_DETAIL, true);
            context.startActivityForResult(intent, UPDATE_CODE_FLOW);
        } else {
            UtilLog.e("startActivity: activity or url is invalid.");
        }
    }

    @OnClick(R.id.layout_reload_dynamic)
    public void onReloadClick(View view) {
        startActivity(this, mLoadUrl);
        finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_showweb;
    }

    @Override
    protected void init() {
        // Injection must come first, because the settings calls below dereference mWebView.
        ButterKnife.inject(ScaleWebActivity.this);
        // 开启JavaScript支持
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new DefaultChromeClient());
        // The client is installed here, before onResume's first load, so every navigation passes
        // through the routing in shouldOverrideUrlLoading.
        DefaultWebViewClient defaultWebViewClient =new DefaultWebViewClient();
        mWebView.setWebViewClient(defaultWebViewClient);
        // mLoadUrl is dereferenced below, so every launch must supply webViewUrl; the helpers
        // refuse blank URLs.
        mLoadUrl = getIntent().getStringExtra("webViewUrl");
        old_webUrl = getIntent().getStringExtra("old_webViewUrl");
        isSelectorQuestionnaire = getIntent().getBooleanExtra("is_selector_questionnaire", false);
        mIsFromFlow = getIntent().getBooleanExtra(IS_FROM_FLOW, false);
        mIsFromScale = getIntent().getBooleanExtra(IS_FROM_SCALE_DETAIL, false);
        // For example "a?timeStr=123" sets isBackToHome, but "a?timeStr=&x=1" does not.
        if (isAddSuccess(mLoadUrl)) {
            isBackToHome = true;
        }
        if (mLoadUrl.contains("showmyfollowup")) {
            isCanClose = false;
        }
    }

    /**
     * Compared in onResume: only the value "TimeSquare" skips the page load.
     */
    String getactivitycode = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Reached when returning from the external viewer started for a download link, which
        // closes this screen.
        if (isBrowserOpen) {
            finish();
        } else {
            if (!getactivitycode.equals("TimeSquare")) {
                // Re-read on every resume, so the redirect pass-through is re-armed each time the
                // page reloads, including after a child screen returns.
                mIsRedirct = getIntent().getBooleanExtra(IS_REDIRECT, false);
                checkWebURL();
                UtilLog.d("webview load url = " + mLoadUrl);
                // Reset before loading, so an error from an earlier load cannot keep the error
                // layout visible.
                mIsSuccess = true;
                mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(mLoadUrl));
            }
        }
    }

    /**
     * Appends the platform and app version to the URL once; the indexOf check prevents duplicates
     * across repeated resumes. Examples: "a" becomes "a?os=android&v=<ver>", "a?" becomes
     * "a?os=android&v=<ver>", and "a?x=1" becomes "a?x=1&os=android&v=<ver>".
     */
    private void checkWebURL() {

        if (mLoadUrl.indexOf("os=android&v=") == -1) {

            PackageManager manager = getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            int index = mLoadUrl.indexOf("?");
            if (index == -1)
                mLoadUrl = mLoadUrl + "?os=android&v=" + info.versionName;
            else {
                if (index == mLoadUrl.length() - 1) {
                    mLoadUrl = mLoadUrl + "os=android&v=" + info.versionName;
                } else {
                    mLoadUrl = mLoadUrl + "&os=android&v=" + info.versionName;
                }

            }
        }
    }

    /**
     * Relaunches the delivered intent as a new activity and finishes this one. A
     * CLEAR_TOP|SINGLE_TOP launch that reuses this screen, like the showscalelist branch,
     * therefore yields a fresh screen with the new URL.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startActivity(intent);
        if (!isFinishing()) {
            finish();
        }
    }

    private static String mHelpWebUrl;

    /**
     * Loads the help page, adding the follow-up suffix when mIsGotoFollowUpHelp is set.
     */
    private void gotoHelpWeb() {
        if (mIsGotoFollowUpHelp) {
            mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(mHelpWebUrl + GO_FOLLOW_UP_HELP));
        } else {
            mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(mHelpWebUrl));
        }
    }

    private boolean mIsGotoFollowUpHelp;

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    /**
     * Copies each page title into the action bar and picks the right-hand icon from the URL and
     * title.
     */
    private class DefaultChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            UtilLog.d("onReceivedTitle:" + title);
            if (StringUtils.isNotBlank(title)) {
                setActionBarTitle(title);
                // The title is searched as a substring of the comma-joined name list, so each of
                // the three names matches.
                if (mLoadUrl.contains(SHOW_ADD_SCALE) && TITLE_ADD_SCLAE.contains(title)) {
                    setActionBarRightValue(R.drawable.ptt_title_right_plus);
                } else if (mLoadUrl.contains(GO_FOLLOW_UP_HELP) && title.equals(TITLE_FOLLOWUP_TASK)) {
                    setActionBarRightValue(R.drawable.ptt_icon_help_blue);
                }
            } else {
                UtilLog.e("server have not supply title or something wrong...");
            }
        }
    }

    /**
     * Routes each navigation: true means it was handled natively or in another screen, false lets
     * this WebView load it.
     */
    private class DefaultWebViewClient extends CWWebViewClient {
        @Override
        @SuppressWarnings("NullableProblems")
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            UtilLog.d("shouldOverrideUrlLoading: url== " + url);
            boolean isOverride = false;
            // Follow-up task lists and scale patient lists with a status filter load in place.
            if ((url.contains("showfollowuptasklist") && url.contains("status"))
                    || (url.contains("patientlist4scale") && url.contains("status"))) {
                isOverride = true;
            }
            if (isOverride) {
                return false;
            }
            // 处理页面重定向
            if (mIsRedirct) {
                // Cleared so that only the first navigation after a redirect launch passes
                // through.
                mIsRedirct = false;
                return false;
            }

            Uri uri = Uri.parse(url);
            final String lastPathSegment = uri.getLastPathSegment();
            // Only an exact last path segment opens the native manager. URLs containing
            // showscalelist elsewhere reach the final branch.
            if ("showscalelist".equals(lastPathSegment)) {
                ManageQuestionnaireActivity.startActivity(ScaleWebActivity.this, null, null);
                return true;
            } else if (url.contains("interface://getAttachImageUrl")) {
                String imageurl = url.substring(44, url.length());
                UtilLog.d("imageurl====" + imageurl);
                // Wraps the one image into a single-item list shown from index 0, launched from
                // the top activity.
                ArrayList<PhotoEntity> photo = new ArrayList<PhotoEntity>();
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.net_url = imageurl;
                photoEntity.thumbnailUrl = imageurl;
                photo.add(photoEntity);
                BrowsePicturesActivity.startBrowsePicturesActivity(HelperFactory.getInstance().getTopActivity(), 0, photo);
                return true;
            } else if (url.startsWith(GO_SCALE) && mIsFromScale) {
                setResult(256);
                finish();
                return true;
            } else if (url.startsWith(GO_FLOW)) {
                // In flow mode the caller is the flow screen, so it gets UPDATE_CODE_FLOW instead
                // of a new flow screen.
                if (mIsFromFlow) {
                    setResult(256);
                    finish();
                } else {
                    goFlow(url);
                }
                return true;
            } else if (url.startsWith(GO_TEAM_FLOW)) {
                // 直接跳转到协作流程
                Uri goBaseFlowUri = Uri.parse(url);
                // getQueryParameter returns null when the link has no baseFlowId.
                final String baseFlowId = goBaseFlowUri.getQueryParameter("baseFlowId");
                MultiOwnFlowActivity.startActivity(ScaleWebActivity.this, baseFlowId);
                return true;
            } else if (url.startsWith(GO_ADVICE)) {
                goAdvice();
                return true;
            } else if (url.startsWith(GO_GROUP)) {
                goGroup();
                return true;
            } else if (url.startsWith(GO_SINGIN)) {
                goSingin(url);
                return true;

            } else if (url.startsWith(GO_SCALE_ISSUE) && !isClicked) {
                isClicked = true;
                goScaleIssue(url);
                return true;
            } else if (url.startsWith(CALL_ASSISTANT)) {
                // The substring keeps the colon, so "tel:123" yields ":123", which is handed to
                // the dialog.
                int index = url.indexOf(":");
                String phone = url.substring(index);
                UtilLog.i("assistant", phone + "+++++++++++");
                callAssistant(phone);
                return true;
            } else if (url.startsWith("http://m.clinic-portal.example/touch/index/mobilemsgindex4android?")
                    && url.endsWith("Hdf.apk")) {
                // Lets onResume finish this screen after the external viewer returns.
                isBrowserOpen = true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.contains("m.clinic-portal.example/touch/doctorapi/trialresult")) {
                // 试用结果页不拦截，由WebView自行加载
                return false;
            } else {
                // Opens every other link in a new instance, keeping the current mode: flow links
                // stay in flow mode without redirect, follow-up help uses request 65282, scale
                // lists reuse the existing screen via CLEAR_TOP|SINGLE_TOP, and all others start
                // for a result.
                if (mIsFromFlow) {
                    startActivityFormFlow(ScaleWebActivity.this, url, false);
                } else if (StringUtils.isNotEmpty(url) && url.contains(GO_FOLLOW_UP_HELP)) {
                    startActivity(ScaleWebActivity.this, url, true, 65282);
                } else if (url.contains("showscalelist")) {
                    Intent intent = new Intent(ScaleWebActivity.this, ScaleWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("webViewUrl", url);
                    startActivity(intent);
                } else {
                    startActivityForResult(ScaleWebActivity.this, url);
                }
                return true;
            }
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // The flag is reset to true when the next page starts loading.
            mIsSuccess = false;
            UtilLog.e("onReceivedError: " + description);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Re-armed at each page start, so only errors of the current load count.
            mIsSuccess = true;
        }

        @Override
        @SuppressWarnings("NullableProblems")
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // Shows the reload layout and a failure title when an error arrived since the last
            // page start.
            if (mIsSuccess) {
                mError.setVisibility(View.GONE);
            } else {
                mError.setVisibility(View.VISIBLE);
                setActionBarTitle("获取页面失败");
            }
        }
    }


    private void goFlow(String url) {
        String[] params = url.split("_");
        List<String> list = Arrays.asList(params);
        Integer spaceId = list.indexOf(SPACE_ID);
        Integer patientId = list.indexOf(PATIENT_ID);
        Integer patientName = list.indexOf(PATIENT_NAME);

        String spaceIdstr = list.get(spaceId + 1);
        String patientIdstr = list.get(patientId + 1);
        String patientNamestr = list.get(patientName + 1);
        patientNamestr = patientNamestr.substring(0, patientNamestr.length() - 1);

        UtilLog.d("goFlow: spaceId==" + spaceIdstr + ";patientId==" + patientIdstr + ";patientName==" + patientNamestr);
        try {
            patientNamestr = URLDecoder.decode(patientNamestr, "gbk");
        } catch (Exception e) {
            UtilLog.e("UnsupportedEncodingException ======== URLDecoder =====" + e.getMessage());
        }
        FlowDetailActivity.startActivity(ScaleWebActivity.this, "flow", "", patientIdstr, "", "");
    }

    private void goAdvice() {
        Intent intent = new Intent(ScaleWebActivity.this, AdviceActivity.class);
        intent.putExtra("type", 1044481);
        startActivity(intent);
    }

    /**
     * Returns 65282 so the caller handles the group list. Screens in between forward 65282 upward
     * through onActivityResult.
     */
    private void goGroup() {
        setResult(65282);
        finish();
    }

    /**
     * The token after "status_" decides the target: "open" opens the sign-in list, "close" opens
     * the introduction with the rewardUrl_ value, and any other value does nothing.
     */
    private void goSingin(String url) {
        if ("open".equals(getValue(url, "status_"))) {
            PatientSigninListActivity.startActivity(ScaleWebActivity.this, true);
        } else if ("close".equals(getValue(url, "status_"))) {
            PatientSigninIntroductionActivity.startActivity(ScaleWebActivity.this, getValue(url, "rewardUrl_"), true);
        }
    }

    private void callAssistant(String url) {
        mDialogCall = new CallAssistantDialog(url);
        mDialogCall.show(getSupportFragmentManager(), url);
    }

    private void goScaleIssue(String url) {

        // The Handler is bound to the calling UI thread, and it clears isClicked after 500 ms so a
        // later tap works again.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 500);

        // For example "…goscaleissue_77_title_My%20Scale" splits into "…goscaleissue_77" and
        // "My%20Scale". The second token of the first part gives tid "77", and the title is UTF-8
        // decoded to "My Scale".
        String[] params = url.split("_title_");
        List<String> list = Arrays.asList(params);
        String[] params1 = list.get(0).split("_");
        List<String> list1 = Arrays.asList(params1);
        String tid = list1.get(1);
        try {
            // Request code 4081. A RESULT_OK from this child is then forwarded upward by
            // onActivityResult.
            SendScaleActivity.startSendScaleActivityForResult(ScaleWebActivity.this, 4081,
                    "", "", tid, URLDecoder.decode(list.get(1), "utf-8"), "", "", "", "", "", false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Split limit -1 keeps a trailing empty piece, so "a?timeStr=" gives ["a?", ""] and returns
     * false. With the default limit, the trailing empty piece would be dropped and index 1 would
     * not exist.
     */
    public boolean isAddSuccess(String url) {
        if (url.indexOf("timeStr=") != -1 && !url.split("timeStr=", -1)[1].startsWith("&") && !url.split("timeStr=", -1)[1].equals("")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActionBarLeft(View view) {
        KeyBoardManager.hide(this);
        if (isSelectorQuestionnaire) {
            Intent intent = new Intent(ScaleWebActivity.this, SelectorTypeQuestionnaireActivity.class);
            intent.putExtra("webViewUrl", old_webUrl);
            startActivity(intent);
            finish();
        } else {
            if (isBackToHome) {
                setResult(1280);
                finish();
            } else {
                super.onActionBarLeft(view);
            }
        }
    }

    @Override
    protected void onActionBarRight(View view) {
        // On the scale list the right icon opens the questionnaire type selector. Elsewhere it
        // opens the URL built by getActionBarRightUrl in a new screen.
        if (mLoadUrl != null && mLoadUrl.contains("showscalelist")) {
            Intent intent = new Intent(ScaleWebActivity.this, SelectorTypeQuestionnaireActivity.class);
            intent.putExtra("webViewUrl", mLoadUrl);
            startActivity(intent);
            finish();
        } else {
            ScaleWebActivity.startActivityForResult(ScaleWebActivity.this, getActionBarRightUrl());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KeyBoardManager.hide(this);
        // The hardware back key is taken here first when isBackToHome is set. In that case it
        // returns CLOSE_ALL_WEB_VIEW even if isSelectorQuestionnaire is also set.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && isBackToHome == true) {
            setResult(1280);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        KeyBoardManager.hide(this);
        if (isSelectorQuestionnaire) {
            Intent intent = new Intent(ScaleWebActivity.this, SelectorTypeQuestionnaireActivity.class);
            intent.putExtra("webViewUrl", old_webUrl);
            startActivity(intent);
            finish();
        } else {
            if (isBackToHome) {
                setResult(1280);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    /*
     * 人员列表＝》各类详情＝》返回。成功发送：直接关闭所有WebView
     * isFromFlow= true : 列表＝》各类详情＝》返回。成功发送：直接关闭所有WebView主页面刷新(流程页面)
     * 其他午操作关闭
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code not matched below keeps this screen open, and its page reloads in
        // onResume.
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is re-sent upward as 4081, the request code used for the
        // send-scale screen, and this screen closes.
        switch (resultCode) {
            case RESULT_OK:
                setResult(4081, data);
                finish();
                break;
            case ScaleWebActivity.UPDATE_CODE_FLOW:
                setResult(ScaleWebActivity.UPDATE_CODE_FLOW, data);
                finish();
                break;
            case ScaleWebActivity.CLOSE_ALL_WEB_VIEW:
                // 人员列表＝》各类详情＝》返回
                if (isCanClose) {
                    setResult(CLOSE_ALL_WEB_VIEW);
                    finish();
                }
                break;
            case 65282:
                // 各类详情＝》自动返回＝>各类列表＝》各类详情= 上个界面刷新
                setResult(65282);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Used by DefaultChromeClient and onActionBarRight to recognise the scale list and follow-up
     * task pages.
     */
    public final static String SHOW_ADD_SCALE = "showscalelist";
    public final static String TITLE_ADD_SCLAE = "我的调查表,我的问诊表,我的康复调查表";// 此处兼容三个名称
    public final static String TITLE_FOLLOWUP_TASK = "复查复诊任务";

    /**
     * Builds the page opened by the right icon from markers in mLoadUrl. For example
     * "…?from=flow&type=ASK" gives
     * "transmit/doctorapi/commontemplate?spaceId=<space>&type=ASK&os=android&from=flow" under
     * BASE_URL. No from marker gives "mass", and no type gives an empty type. Follow-up help URLs
     * open the help guide instead.
     */
    private String getActionBarRightUrl() {
        String from = "";
        if (mLoadUrl.contains("from=followup")) {
            from = "followup";
        } else if (mLoadUrl.contains("from=flow")) {
            from = "flow";
        } else {
            from = "mass";
        }
        String type = "";
        if (mLoadUrl.contains("type=RECOVERY")) {
            type = "RECOVERY";
        } else if (mLoadUrl.contains("type=ASK")) {
            type = "ASK";
        }
        String action = "";
        if (mLoadUrl.contains(GO_FOLLOW_UP_HELP)) {
            action = "showhelpguide?os=android&helptype=followup";
        } else {
            action = "commontemplate?spaceId="
                    + User.getInstance().getSpaceId()
                    + "&type=" + type + "&os=android&from=" + from;
        }
        return Constans.BASE_URL + "transmit/doctorapi/" + action;
    }

    /**
     * Returns the text after key up to the next "_", or to the end when none follows. For example
     * "x_status_open_rewardUrl_y" with key "status_" gives "open". A missing key or nothing after
     * it gives "".
     */
    public String getValue(String url, String key) {

        String value = "";

        Integer kk = url.indexOf(key);
        if (url != null && kk != -1) {
            String xx = url.substring(kk + key.length());
            if (xx.length() > 0) {
                Integer bb = xx.indexOf("_");

                if (xx != null && bb != -1) {
                    value = xx.substring(0, bb);
                } else {
                    value = xx;
                }
            }
        }
        return value;
    }
}
