/*
 * Shows a web page in a WebView and turns special links inside it into native screens and actions.
 * The static start methods put the path, title, share text and flags into an Intent; init reads
 * them back through handleIntent, sets the title and share action, starts the load and may pop the
 * invite dialog. ViewClient intercepts every navigation: recognised link patterns open activities,
 * dial a number, call the family-doctor API or close the screen, and all other links load
 * normally. Load errors clear isSuccess, which onPageFinished uses to show the reload layout until
 * onReloadClick loads the same path again.
 */
package com.selvotec.android.doctor.patientdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.dialog.CommonShareDialog;
import com.android.comm.utils.PhoneUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.biz.account.ShowBankCardActivity;
import com.selvotec.android.biz.familydoctor.api.ApplyForSeviceApi;
import com.selvotec.android.biz.familydoctor.entity.ApplayForServiceResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.activity.SubsidyNotice;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consultant.activity.ConsultantListActivity;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.InviteDoctorEventActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineIntroductionActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarIntroductionActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class WebViewActivity extends AbsDoctorActivity {
    /**
     * URL from the caller. It is loaded after passing through EncodeParasUtils.generateWebViewUrl,
     * but it is shared unchanged.
     */
    public String path;
    /**
     * Starts empty, but handleIntent replaces it with the TITLE extra, which is null when the
     * extra is absent; init only sets the action bar title when it is not blank.
     */
    public String title = "";
    public boolean isShowRight = false;
    public static String SUBSIDYACCOUNT = "补贴记录";
    public static String POLOCYSTATEMENT = "政策说明页";
    public static String FIRSTMENTION = "首次处方明细单";
    public static String REGISTRATION = "报到明细单";
    public static String MEANDDOCTOR = "我与好大夫";
    public static String MINE_DOC_SPACE = "数据动态";
    public static String DEMO_CASE = "示范病历的病历";
    public static String MY_FOLLOWUP = "我的随访";
    public static String FDNATION = "免流量明细单";
    public static String RECIPE = "处方详情";

    public static String ACTIONBAR_RIGHT_COLOR = "#48aeff";

    /**
     * Intent extra keys. The key for the title is "from", so callers must use these constants
     * rather than the field names.
     */
    public static String TITLE = "from";
    public static String PATH = "path";
    public static String CONTENT = "content";
    public static String ISSHOWRIGHT = "isShowRight";
    public static String SHOWINVITENOTICE = "showInviteNotice";
    public static String INVITENOTICE = "inviteNotice";

    @InjectView(R.id.wb_showweb)
    public WebView wb_showweb;
    /**
     * 动态详情的加载页面
     */
    @InjectView(R.id.layout_reload_dynamic)
    public RelativeLayout layout_reload_dynamic;

    /**
     * Copy of the page title, used as the title in the share dialog.
     */
    private String shareTitle;
    public String shareContent;

    public String mInviteNotice;
    public boolean mIsShowInviteNotice = false;

    /**
     * Created the first time the invite dialog is needed and reused after that.
     */
    private BaseDialog mDialog;

    /**
     * Cleared by onReceivedError and set again by onReloadClick; onPageFinished reads it to decide
     * whether the reload layout is shown.
     */
    private boolean isSuccess = true;

    /**
     * Every launcher uses startActivityForResult with request code 0, so the calling activity gets
     * onActivityResult when this screen closes.
     */
    public static void startWebViewActivity(Activity context, String title, String path) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(PATH, path);
        intent.putExtra(TITLE, title);
        context.startActivityForResult(intent, 0);
    }

    /**
     * Variant for pages that may show the invite dialog: showInviteNotice must be exactly "1" for
     * the dialog to appear, and inviteNotice is its text.
     */
    public static void startWebViewActivity(Activity context, String title, String path, String showInviteNotice,
            String inviteNotice) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(PATH, path);
        intent.putExtra(TITLE, title);
        intent.putExtra(SHOWINVITENOTICE, showInviteNotice);
        intent.putExtra(INVITENOTICE, inviteNotice);
        context.startActivityForResult(intent, 0);
    }

    /**
     * 打开首页 banner：标题、链接和是否显示分享按钮都取自 banner
     */
    public static void startWebViewActivity(Activity context, DoctorInfo.BannerInfo bannerInfo) {
        // An isShowShare of 1 turns the share button on; any other value leaves it off.
        startWebViewActivity(context, bannerInfo.viewTitle, bannerInfo.jumpUrl, bannerInfo.shareContent, bannerInfo.isShowShare == 1);
    }

    /**
     * content becomes the share text, and isShowRight decides whether the action bar offers
     * sharing.
     */
    public static void startWebViewActivity(Activity context, String title, String path, String content, boolean isShowRight) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(PATH, path);
        intent.putExtra(CONTENT, content);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISSHOWRIGHT, isShowRight);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_showweb;
    }

    @Override
    protected void init() {
        // Injection must come first because setWb_showweb uses wb_showweb. handleIntent must run
        // before the title, share and load steps, which read the fields it fills.
        ButterKnife.inject(this);
        handleIntent();
        if (StringUtils.isNotBlank(title)) {
            setActionBarTitle(title);
        }
        if (isShowRight) {
            initActionBar();
        }
        setWb_showweb();
        showInviteDialog();
    }

    /**
     * 弹出邀请框
     */
    private void showInviteDialog() {
        String showInviteNotice = getIntent().getStringExtra(SHOWINVITENOTICE);
        // A missing or empty extra means no dialog. Only the exact value "1" shows it, so values
        // such as "0" or "true" do not.
        if (showInviteNotice == null || showInviteNotice.equals("")) {
            return;
        }
        mIsShowInviteNotice = showInviteNotice.equals("1") ? true : false;
        if (mIsShowInviteNotice) {
            mInviteNotice = getIntent().getStringExtra(INVITENOTICE);
            if (mDialog == null) {
                mDialog = new BaseDialog(this, R.style.health_confirm_dialog);
            }
            // The layout is inflated again each time and set as the content, so the reused dialog
            // always shows the current notice text.
            View contentView = LayoutInflater.from(this).inflate(R.layout.onlineprescribe_reward_dialog, null, false);
            ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
            ImageView ivInvite = (ImageView) contentView.findViewById(R.id.iv_invite);
            tvContent.setText(mInviteNotice);

            mDialog.setContentView(contentView);

            mDialog.getWindow().setGravity(Gravity.CENTER);
            // Touches outside the dialog are ignored; the close icon and the invite icon both
            // dismiss it.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click listener first passes the clicked view to
                    // MobileDispatcher.monitorListener, together with the listener's class and
                    // method signature, and then does its own work.
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/patientdetail/WebViewActivity$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    mDialog.dismiss();
                }
            });
            ivInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//跳邀请单位医生界面
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/patientdetail/WebViewActivity$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    mDialog.dismiss();
                    InviteDoctorEventActivity.startActivity(WebViewActivity.this);
                }
            });
        }
    }

    /**
     * Missing string extras become null, and a missing ISSHOWRIGHT becomes false. shareTitle
     * copies title, so the share dialog uses the page title.
     */
    private void handleIntent() {
        path = getIntent().getStringExtra(PATH);
        title = getIntent().getStringExtra(TITLE);
        shareTitle = title;
        shareContent = getIntent().getStringExtra(CONTENT);
        isShowRight = getIntent().getBooleanExtra(ISSHOWRIGHT, false);
    }

    private void setWb_showweb() {
        // JavaScript is turned on, and ViewClient receives every navigation so that its link
        // patterns can be intercepted.
        wb_showweb.getSettings().setJavaScriptEnabled(true);
        wb_showweb.setWebChromeClient(new ChromeClient());
        wb_showweb.setWebViewClient(new ViewClient());

        // An empty or null path cannot be loaded, so the user sees an error toast and the screen
        // closes at once.
        if (StringUtils.isNotEmpty(path)) {
            wb_showweb.loadUrl(EncodeParasUtils.generateWebViewUrl(path));
        } else {
            ToastUtil.longShow("地址有误!");
            finish();
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return this.title;
    }

    @Override
    protected Object getActionBarRightValue() {
        // Returns the share label when sharing is on and null otherwise; onActionBarRight handles
        // taps on that right item.
        return isShowRight ? HelperFactory.getInstance().getContext().getResources().getString(R.string.share_article_title_right) : null;
    }

    @Override
    protected void initActionBarRightTextView(TextView textView) {
        textView.setTextColor(Color.parseColor(ACTIONBAR_RIGHT_COLOR));
    }

    @Override
    protected void onActionBarRight(View v) {
        // Sharing needs a network connection; without one the tap does nothing here.
        if (NetWorkUtil.checkNetWork()) {
            openShare();
        }
    }

    private void openShare() {
        // Shares the plain path, not the encoded URL that was loaded, with the page title and the
        // CONTENT text.
        new CommonShareDialog(this).setTitle(shareTitle).setText(shareContent).setUrl(path)
                .open(getSupportFragmentManager().beginTransaction());
    }

    class ChromeClient extends WebChromeClient {
    }

    /**
     * Navigation handler that turns recognised links into native actions and tracks whether
     * loading succeeded, for the reload layout.
     */
    class ViewClient extends CWWebViewClient {
        /**
         * Returning true stops the WebView from loading the link, and false lets it load. Matching
         * runs on a lowercased copy, and the first branch whose pattern matches wins, so order
         * matters: a link containing both "gofeedback" and "redpacket" goes to feedback.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            UtilLog.i("WebViewActivity", "ZWC WebViewActivity === shouldOverrideUrlLoading===" + url);
            // The original casing is kept for links handed to other screens, since lowercasing
            // could change path or query values.
            String originalUrl = url;
            url = url.toLowerCase();
            // While offline, every link is swallowed with a toast, including ordinary pages.
            if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                return true;
            } else if (url.contains("http://go_flow_")) {
                String[] strs = url.split("_");
                List<String> list = Arrays.asList(strs);
                int spaceIdIndex = list.indexOf("spaceid");
                int patientIdIndex = list.indexOf("patientid");
                int patientNameIndex = list.indexOf("patientname");
                String spaceId = list.get(spaceIdIndex + 1);
                String patientId = list.get(patientIdIndex + 1);
                String patientName = list.get(patientNameIndex + 1);
                patientName = patientName.substring(0, patientName.length() - 1);
                try {
                    // UTF-8 support is required on every Java platform, so the catch only logs.
                    patientName = URLDecoder.decode(patientName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    UtilLog.e("WebViewActivity", "ZWC WebViewActivity ======== URLDecoder =====" + e.getMessage());
                    e.printStackTrace();
                }
                FlowDetailActivity.startActivity(WebViewActivity.this, "flow", "", patientId, patientName,
                        "");

                return true;
            } else if (url.contains("http://m.selvotec.com/d")) {
                // Links to this host open outside the WebView through ACTION_VIEW, using the URL
                // with its original casing.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(originalUrl));
                startActivity(intent);
                return true;
            } else if (url.contains("http://go_subsidyservice")) {
                Intent intent = new Intent(WebViewActivity.this, SubsidyNotice.class);
                startActivity(intent);
                return true;
            } else if (url.contains("go_spacebankcard")) {
                Intent intent = new Intent(WebViewActivity.this, ShowBankCardActivity.class);
                startActivity(intent);
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(WebViewActivity.this, "card_subsidy_account_withdraw");
                }
                return true;
            } else if (url.contains("fd_serviceinfo")) {
                // Queues the family-doctor request. Its callback in
                // requestApplyForFamilyDoctorService later shows the result as a dialog or a
                // toast.
                requestApplyForFamilyDoctorService();
                return true;
            } else if (url.contains("go_showfdnintroduceinfo")) {
                // The stored introduction URL opens in a new WebViewActivity with sharing off.
                // When no URL is stored, the link is still consumed and nothing happens.
                String info = HelperFactory.getInstance().getGlobalHelper().getFdnIntroduce();
                if (!TextUtils.isEmpty(info)) {
                    startWebViewActivity(WebViewActivity.this, "50元/月免流量红包", info, "", false);
                }
                return true;
            } else if (url.contains("go_wxheartintro")) {
                UmengUtil.umengClick(WebViewActivity.this, "doctor_servicestar_descriptionbutton4");
                ServiceStarIntroductionActivity.startServiceStarIntroductionActivity(WebViewActivity.this);
                return true;
            } else if (url.contains("gofeedback")) {
                ConsultantListActivity.startActivity(WebViewActivity.this);
                return true;
            } else if (url.contains("redpacket") && !isFirstIn) {
                startWebViewActivity(WebViewActivity.this, "活动规则", originalUrl);
                return true;
            } else {
                url = url.toLowerCase();
                if (url.equals("http://i_know/")) {
                    WebViewActivity.this.finish();
                    return true;
                } else if (url.equals("http://go_advice/")) {
                    intent2advice();
                    return true;
                } else if (url.contains("http://go_phone_")) {
                    String phone = url.replace("http://go_phone_", "");
                    PhoneUtil.callPhone(WebViewActivity.this, phone);
                    return true;
                } else if (url.contains("http://go_onlineintroduction")) {
                    Intent intent = new Intent(WebViewActivity.this, OnlineIntroductionActivity.class);
                    startActivity(intent);
                    return true;
                }
            }
            // Links that match no pattern load in this WebView.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isSuccess = false;
            if (-2 == errorCode) {
                ToastUtil.longShow("网络无连接");
            } else {
                ToastUtil.longShow("网络请求出错请重试");
            }
            UtilLog.e("ZWC WebViewActivity ========onReceivedError ==== " + description);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // isFirstIn is cleared after the first page finishes, whether or not it failed, which
            // changes how redpacket links are handled. The reload layout follows isSuccess, so a
            // failed load leaves it visible.
            super.onPageFinished(view, url);
            isFirstIn = false;
            if (isSuccess) {
                layout_reload_dynamic.setVisibility(View.GONE);
            } else {
                layout_reload_dynamic.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Builds the API with an empty request and a response callback, then hands it to the
         * APIHelper from HelperFactory.
         */
        private void requestApplyForFamilyDoctorService() {
            ApplyForSeviceApi applyForSeviceApi = new ApplyForSeviceApi(
                    new ApplyForSeviceApi.ApplyForSeviceAPIRequest() {
                    },
                    new ApplyForSeviceApi.ApplyForSeviceAPIRespone() {

                        @Override
                        public void onSuccess(ApplayForServiceResponseEntity entity) {
                            // A null entity or null content shows nothing. Flags "0", "1" and "2"
                            // map to the applied, already-pending and not-available dialogs, and
                            // any other flag shows the server's msg in a toast.
                            if (entity != null && entity.getContent() != null) {

                                if ("0".equalsIgnoreCase(entity.getContent().getFlag())) {
                                    showMsgDialog("申请成功", "请等待医助与您联系");
                                } else if ("1".equalsIgnoreCase(entity.getContent().getFlag())) {
                                    showMsgDialog("", "您已申请过了,正在审核中,请耐心等待");
                                } else if ("2".equalsIgnoreCase(entity.getContent().getFlag())) {
                                    showMsgDialog("", "很抱歉,您所在的科室暂未开通家庭医生服务");
                                } else {
                                    ToastUtil.longShow(entity.msg);
                                }
                            }
                        }

                    });
            HelperFactory.getInstance().getAPIHelper().putAPI(applyForSeviceApi);
        }

        /**
         * 显示对话框
         *
         * @param title   标题，可为空
         * @param message 文本内容
         */
        public void showMsgDialog(String title, String message) {
            GeneralDialog dialog =
                    new GeneralDialog(WebViewActivity.this)
                            .builder()
                            .setMsg(message)
                            .setCancelableOnTouchOutside(false)
                            .setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    // The positive button's listener here only reports the click
                                    // to MobileDispatcher.
                                    MobileDispatcher.monitorListener(list,
                                            "com/selvotec/android/doctor/patientdetail/WebViewActivity$ViewClient$3", "onClick",
                                            "onClick(Landroid/view/View;)V");
                                }
                            });
            // The title is set only when it is non-empty, so callers pass "" for a dialog with
            // just a message.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.show();
        }
    }


    @OnClick(R.id.layout_reload_dynamic)
    public void onReloadClick(View view) {
        // Loads the same encoded URL as setWb_showweb. isSuccess is reset so that onPageFinished
        // hides the reload layout unless onReceivedError clears it again first.
        wb_showweb.loadUrl(EncodeParasUtils.generateWebViewUrl(path));
        isSuccess = true;
    }

    private void intent2advice() {
        Intent intent = new Intent();
        intent.setClass(this, AdviceActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Looks up and calls the WebView's public onPause by reflection after the activity is
            // destroyed; any exception from the lookup or the call is caught and ignored.
            Method method = wb_showweb.getClass().getMethod("onPause");
            method.invoke(wb_showweb);
        } catch (Exception e) {

        }
    }

    /**
     * Stays true until the first onPageFinished; shouldOverrideUrlLoading reads it to decide how
     * redpacket links are handled.
     */
    private boolean isFirstIn = true;

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history; the screen closes only when no earlier page
        // remains.
        if (wb_showweb != null && wb_showweb.canGoBack()) {
            wb_showweb.goBack();
        } else {

            // When this is the last activity in its task, HomeActivity is started first, so
            // closing this screen leaves HomeActivity behind rather than an empty task.
            if (isTaskRoot()) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }
}
