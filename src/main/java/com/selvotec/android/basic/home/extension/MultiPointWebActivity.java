/*
 * Shows a multi-point practice item, or a plain URL, in a web view, and turns taps and the back
 * key into server requests and dialogs. The launch extras pick the path: a non-empty url is loaded
 * at once; otherwise getAdvertiseDetail fetches the item, and its callback stores mEntity and
 * calls initView. initView loads the item's URL and sets up the bottom button. The back key calls
 * detailBackRequest, whose reply may chain into a give-up or subsidy dialog, a refuse-reason
 * submission or a read request, and several of these finish the activity. The fields mEntity and
 * isJump, and the three ids sent with every request, are shared by all of these handlers.
 */
package com.selvotec.android.basic.home.extension;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.view.SecurityWebView;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.entity.AdvertiseDetailEntity;
import com.selvotec.android.basic.home.entity.CheckAcademicTaskIsDoneEntity;
import com.selvotec.android.basic.home.entity.ReadAdvertiseEntity;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;
import com.selvotec.android.biz.familydoctor.view.RefuseReasonDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.manager.IRefuseReasonParamsListener;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.brandcollege.entity.NoticeDeleteEntity;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MultiPointWebActivity extends BaseActivity implements IRefuseReasonParamsListener{

    @InjectView(R.id.webView)
    public com.android.comm.view.SecurityWebView mWebView;
    @InjectView(R.id.rl_bottom)
    public RelativeLayout mRlBottom;
    @InjectView(R.id.iv_read)
    public ImageView mIvRead;

    @InjectView(R.id.rl_title)
    public RelativeLayout mRlTitle;
    @InjectView(R.id.tv_back)
    public TextView mTvBack;
    @InjectView(R.id.tv_title)
    public TextView mTvTitle;
    @InjectView(R.id.view_line)
    public View mViewLine;

    /**
     * Set only by the getAdvertiseDetail callback when errorCode is 0. When the activity was
     * opened with a url, it stays null.
     */
    private AdvertiseDetailEntity mEntity;
    private Dialog mRefuseReasonDialog;
    /**
     * These come from the launch intent and are sent unchanged as multipointId, itemId and
     * itemType by every request in this class.
     */
    private String mAdvertiseId;
    private String mItemType;
    private String mItemId;
    /**
     * Holds the page to load: first the url extra, then the item's advertisement URL once the
     * detail arrives. onPageFinished also tests it for an image file extension.
     */
    private String mUrl;
    private TitleBarLayout.TitleBar mTitleBar;
    /**
     * In-page links with this prefix open another item. The rest of the link carries three
     * key=value pairs, which DefaultWebViewClient parses.
     */
    private final String ADVERTISE_DETAIL_JUMP_INTERFACE = "interface://advertisement&";
    /**
     * Any link containing this text sends a WeChat subscribe-message request instead of loading.
     */
    private final String ADVERTISE_JUMP_WECHAT = "interface://wechatsubscribe";
    /**
     * Created and registered in onViewCreated. It is used for the install check and the subscribe
     * request.
     */
    private IWXAPI iwxApi;

    //干预资料类型：1文章     2量表      3多点执业协议
    private final String ADVERTISE_TYPE_CONTENT_READ = "1";
    private final String ADVERTISE_TYPE_CONTENT_QUESTIONNAIRE = "2";
    private final String ADVERTISE_TYPE_MUILTY_POINT = "3";

    /**
     * True when the detail's isButtonJump is "1". In that mode a bottom-button tap checks the
     * item's expiry and opens its jump URL, and the reply to postHasReadRequest is ignored.
     */
    private boolean isJump;
    private boolean mIsFromResearchZone = false;
    /**
     * Set as the result whenever the back key does more than step back in web history.
     */
    public static final int ADVERTISEMENT_RESULT_CODE = 563031;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertise_layout;
    }

    @Override
    protected void onViewCreated(View view) {
        // Binds the annotated fields below and routes iv_read clicks to onClick.
        ButterKnife.inject(this);
        UmengUtil.umengClick(this, "home_Academictask");
        // Creates the WeChat API handle and registers the app id with it. Later isWXAppInstalled
        // and sendReq calls go through this handle.
        iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        // Status 2 is set before any load. The completion and failure paths below set status 3.
        setStatus(2);
        mAdvertiseId = getIntent().getStringExtra("advertiseId");
        mItemId = getIntent().getStringExtra("itemId");
        mItemType = getIntent().getStringExtra("itemType");
        mUrl = getIntent().getStringExtra("url");
        mIsFromResearchZone = getIntent().getBooleanExtra("isFromResearchZone", false);
        // Research-zone pages reload on every resume. initView turns this on for the detail path
        // as well.
        isReload = mIsFromResearchZone;
        mTitleBar = titleBar;
        WebSettings webSettings = mWebView.getSettings();
        // Caching is off, so each load and reload fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setBackgroundColor(Color.WHITE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pins text zoom at 100% so the system font size does not rescale page text. setTextZoom
        // needs API 14.
        if(Build.VERSION.SDK_INT >= 14){
            webSettings.setTextZoom(100);
        }
        // setAllowContentAccess needs API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setAllowContentAccess(true);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.clearFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(new DefaultWebViewClient());
        // This is where a page load clears the loading status: any progress of 100 or more sets
        // status 3.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    setStatus(3);
                }
            }
        });
        // A url extra skips the detail request, so mEntity stays null and isJump stays false for
        // this instance.
        if(org.apache.commons.lang.StringUtils.isNotEmpty(mUrl)){
            mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(mUrl));
            setTitleView(mUrl);
        }else{
            getAdvertiseDetail();
        }
    }

    /**
     * Read by onResume. It starts from the research-zone extra and is set to true once initView
     * has a detail.
     */
    private boolean isReload = false;

    @Override
    protected void onResume() {
        super.onResume();
        // While isReload is true, each resume reloads the page. With LOAD_NO_CACHE this fetches
        // the content again.
        if(isReload){
            mWebView.reload();
        }
    }

    private void setTitleView(String url){
        // The custom title row replaces the title bar only for research-zone launches whose URL
        // contains getacademictasklist. For example, isFromResearchZone true with
        // .../getacademictasklist?x=1 hides the bar; any other case shows the bar and hides the
        // row.
        if(mIsFromResearchZone && url.contains("getacademictasklist")){
            mTitleBar.hide();
            mRlTitle.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.GONE);
            // This back text steps back through web history first and finishes only when there is
            // nothing left to go back to.
            mTvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    // Reports the click, with the listener's name and signature, to the monitoring
                    // dispatcher. The same call opens every click handler in this class.
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/extension/MultiPointWebActivity$2", "onClick", "onClick(Landroid/view/View;)V");
                    if(mWebView.canGoBack()){
                        mWebView.goBack();
                    }else{
                        finish();
                    }
                }
            });
        }else{
            mTitleBar.show();
            mRlTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.iv_read)
    public void onClick(View v){
        // Fast repeat taps, and taps with no network, are dropped silently before any entity field
        // is read.
        if (Utils.isFastClick()) {
            return;
        }
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        String contentType = mEntity.getContent().getContentType();
        // In jump mode, the read is recorded when the item counts reads (isReadValid "1"), and
        // then the expiry check runs. On success that check opens the jump URL. The two requests
        // are sent back to back; neither waits for the other.
        if (isJump) {
            if (mEntity.getContent().getIsReadValid().equals("1")) {
                postHasReadRequest();
            }
            checkAdvertIsOutDate();
        }  else {
            // Type 3 asks for confirmation first. Only the positive button sends the read request.
            if (StringUtils.isNotEmpty(contentType) && contentType.equals(ADVERTISE_TYPE_MUILTY_POINT)) {
                final GeneralDialog talkEnsureDialog = new GeneralDialog(MultiPointWebActivity.this).builder();
                talkEnsureDialog.setTitle("洽谈意向确认");
                talkEnsureDialog.setCancelable(false);
                talkEnsureDialog.setMsg("1.我已了解该医院整体情况\n2.我的条件符合该院多点执业岗位要求");
                talkEnsureDialog.setMsgGravity(Gravity.LEFT);
                talkEnsureDialog.setNegativeButton("暂不洽谈", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/extension/MultiPointWebActivity$3", "onClick", "onClick(Landroid/view/View;)V");
                    }

                });
                talkEnsureDialog.setPositiveButton("我要洽谈", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/extension/MultiPointWebActivity$4", "onClick", "onClick(Landroid/view/View;)V");
                        if (mEntity.getContent().getIsReadValid().equals("1")) {
                            postHasReadRequest();
                        }
                    }
                });
                talkEnsureDialog.show();
            }else if (mEntity.getContent().getIsReadValid().equals("1") && StringUtils.isNotEmpty(contentType) && contentType.equals(ADVERTISE_TYPE_CONTENT_READ)){
                postHasReadRequest();
            }
        }
    }

    /**
     * Asks the server whether the item is still valid. Any reply resets the status to 3. Only
     * errorCode 0 opens the detail's contentImgjumpUrl, in a new instance of this activity.
     */
    private void checkAdvertIsOutDate() {
        setStatus(2);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("Multipoint_checkAdvertIsOutDate");
        builder.put("multipointId", mAdvertiseId);
        builder.put("itemId", mItemId);
        builder.put("itemType", mItemType);
        builder.clazz(ResponseEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest baseRequest, ResponseEntity baseEntity) {
                setStatus(3);
                if (baseEntity == null) {
                    ToastUtil.longShow("数据出错了");
                } else if (baseEntity.errorCode == 0) {
                    startActivityByUrl(MultiPointWebActivity.this, mEntity.getContent().getContentImgjumpUrl());
                } else {
                    ToastUtil.longShow(baseEntity.msg);
                }
            }
        });
        builder.request();
    }


    /**
     * There are three outcomes. With the bottom bar visible on a read-counting item, the server
     * decides through detailBackRequest. Otherwise web history is stepped back first. At the start
     * of history, a questionnaire item (type 2) also asks the server, and anything else leaves
     * through the base handler.
     */
    @Override
    protected void onBackKeyPressed() {
        // This branch does not finish here. The reply to detailBackRequest, or the dialogs it
        // opens, decide when the activity closes.
        if (mRlBottom.getVisibility() == View.VISIBLE && mEntity.getContent().getIsReadValid().equals("1")) {
            detailBackRequest();
            setResult(ADVERTISEMENT_RESULT_CODE);
        } else{
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                setResult(ADVERTISEMENT_RESULT_CODE);
                // The null checks let url-launched pages, where mEntity is null, reach the base
                // back handling.
                if(mEntity != null && mEntity.getContent() != null && ADVERTISE_TYPE_CONTENT_QUESTIONNAIRE.equals(mEntity.getContent().getContentType())){
                    detailBackRequest();
                } else {
                    super.onBackKeyPressed();
                }
            }
        }
    }

    /**
     * Records that the item was read. Outside jump mode, the reply is shown as a dialog or a
     * toast. In jump mode the reply is ignored, and the reply to checkAdvertIsOutDate decides what
     * follows.
     */
    private void postHasReadRequest() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("multipoint_readMultipointArticle");
        builder.put("multipointId", mAdvertiseId);
        builder.put("itemId", mItemId);
        builder.put("itemType", mItemType);
        builder.clazz(ReadAdvertiseEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest baseRequest, ResponseEntity baseEntity) {
                if (baseEntity == null) {
                    return;
                }

                if (!isJump) {
                    if (baseEntity.errorCode == 0) {
                        GeneralDialog noticeDialog = new GeneralDialog(MultiPointWebActivity.this).builder();
                        // The server's message text fills the notice dialog.
                        noticeDialog.setMsg(((ReadAdvertiseEntity) baseEntity).getContent().getMessage());
                        noticeDialog.setCancelable(false);
                        noticeDialog.setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/extension/MultiPointWebActivity$6$1", "onClick", "onClick(Landroid/view/View;)V");
                            }
                        });
                        noticeDialog.show();
                    } else {
                        ToastUtil.longShow(baseEntity.msg);
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * Intercepts links with custom schemes and sets the title when a page finishes loading. Other
     * URLs go to the base client.
     */
    public class DefaultWebViewClient extends CWWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (StringUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            try {
                if (url.startsWith(ADVERTISE_DETAIL_JUMP_INTERFACE)) {
                    String[] params = url.substring(ADVERTISE_DETAIL_JUMP_INTERFACE.length()).split("&");
                    // A link with any other number of parts falls through to the base client.
                    if (params.length == 3) {
                        // A part without "=" throws here. The catch below then consumes the link.
                        String advertiseId = params[0].split("=")[1];
                        String itemType = params[1].split("=")[1];
                        String itemId = params[2].split("=")[1];
                        startActivity(MultiPointWebActivity.this, advertiseId, itemId, itemType, "", 0);
                        return true;
                    }
                } else if (url.startsWith("weixin://") || url.startsWith("alipays://")||url.startsWith("mailto:")||url.startsWith("tel:")||url.startsWith("dianping://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains(ADVERTISE_JUMP_WECHAT)) {
                    if (iwxApi.isWXAppInstalled()) {
                        SubscribeMessage.Req req = new SubscribeMessage.Req();
                        req.scene = 1000;
                        req.templateID = "YOUR_SUBSCRIBE_TEMPLATE_ID";
                        iwxApi.sendReq(req);
                    } else {
                        ToastUtil.longShow("您还没有安装微信，请安装成功后打开");
                    }
                    return true;
                }
            } catch (Exception e) {
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            String title = "";
            boolean isImg = false;
            // The image test looks at mUrl, the first page loaded, not at the page that just
            // finished.
            String tempUrl = mUrl;
            Uri uri = Uri.parse(tempUrl);
            String mimeText = uri.getLastPathSegment();
            if(!TextUtils.isEmpty(mimeText)){
                // For example, .../photo.PNG has the last segment photo.PNG, which lowercases to
                // end in .png, so isImg becomes true.
                if(mimeText.toLowerCase().endsWith(".jpg")||mimeText.toLowerCase().endsWith(".png")||mimeText.toLowerCase().endsWith(".gif")){
                    isImg = true;
                }
            }
            // The title is chosen in this order: a page title equal to mUrl keeps whatever title
            // is already shown; another non-empty page title; the detail's showTitle; the fixed
            // default. An image URL skips the first two, so an image page shows showTitle or the
            // default.
            if (org.apache.commons.lang.StringUtils.isNotEmpty(webView.getTitle()) && org.apache.commons.lang.StringUtils.isNotEmpty(mUrl) &&
                    mUrl.equals(webView.getTitle()) && !isImg) {
                // the page title is just the url: keep the current title
            } else if (org.apache.commons.lang.StringUtils.isNotEmpty(webView.getTitle()) && !isImg){
                title = webView.getTitle();
                mTitleBar.setTitle(title);
                mTvTitle.setText(title);
            } else if(mEntity != null && mEntity.getContent() != null && StringUtils.isNotEmpty(mEntity.getContent().getShowTitle())){
                title = mEntity.getContent().getShowTitle();
                mTitleBar.setTitle(title);
                mTvTitle.setText(title);
            } else{
                title = "内容详情";
                mTitleBar.setTitle(title);
                mTvTitle.setText(title);
            }
        }
    }

    /**
     * Called only from the detail callback.
     */
    private void initView() {
        // With no detail content, the status is cleared and the page stays blank.
        if (mEntity == null || mEntity.getContent() == null) {
            setStatus(3);
            return;
        }
        isReload = true;
        mUrl = mEntity.getContent().getAdvertisementUrl();
        // Status "0" with a URL loads the page and returns early. The bottom bar is left
        // untouched, and isJump keeps its value.
        if (mEntity.getContent().getStatus().equals("0") && StringUtils.isNotEmpty(mUrl)) {
            mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(mUrl));
            setTitleView(mUrl);
            return;
        } else {
            // isShowButton "1" shows the bottom bar. If an image URL exists, it is loaded into the
            // button image.
            if (mEntity.getContent().getIsShowButton().equals("1")) {
                mRlBottom.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(mEntity.getContent().getContentImgUrl())) {
                    HelperFactory.getInstance().getImaghelper().load(mEntity.getContent().getContentImgUrl(),mIvRead, 0);
                }
            } else {
                mRlBottom.setVisibility(View.GONE);
            }
        }
        // For example, isButtonJump "1" sets jump mode; "0", null or empty leaves it false.
        isJump = StringUtils.isNotEmpty(mEntity.getContent().getIsButtonJump()) && mEntity.getContent().getIsButtonJump().equals("1");

        // With no URL, the status is cleared and nothing is loaded.
        if(StringUtils.isNotEmpty(mUrl)){
            mWebView.loadUrl(EncodeParasUtils.generateWebViewUrl(mUrl));
            setTitleView(mUrl);
        }else{
            setStatus(3);
        }
    }

    /**
     * Builds the refuse-reason dialog from mReasonList. This activity also serves as the dialog's
     * parameter listener, through the interface methods below.
     */
    private void showGiveUpReasonPop() {
        mRefuseReasonDialog = RefuseReasonDialog.getRefuseTelOrderDialog(this, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/extension/MultiPointWebActivity$7", "onClick", "onClick(Landroid/view/View;)V");
                mRefuseReasonDialog.dismiss();
                // Any button closes the dialog. Only tv_commit submits the selected reason.
                int temp = v.getId();
                if (temp == R.id.tv_commit) {
                    submitRefuseReason();
                }
            }
        }, mReasonList);
        mRefuseReasonDialog.show();
    }

    /**
     * Filled by detailBackRequest from the server's reason strings, each one unselected.
     * setSelectItem reads it by position.
     */
    private List<FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason> mReasonList = new ArrayList<>();
    /**
     * The selected reason text. It stays empty if nothing was selected, and it is sent as
     * refuseReason as it is.
     */
    private String mRefuseReason = "";

    /**
     * Finishes the activity only when errorCode is 0 and content.isSuccess is "1". errorCode 0
     * with anything else leaves the page open and shows no message.
     */
    private void submitRefuseReason() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("multipoint_submitRefuseReasonForSurveyTable");
        builder.put("multipointId", mAdvertiseId);
        builder.put("itemId", mItemId);
        builder.put("itemType", mItemType);
        builder.put("refuseReason", mRefuseReason);
        builder.clazz(NoticeDeleteEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest baseRequest, ResponseEntity baseEntity) {
                if (baseEntity == null) {
                    setStatus(3);
                    return;
                }
                if (baseEntity.errorCode == 0) {
                    NoticeDeleteEntity.ContentEntity entity = ((NoticeDeleteEntity) baseEntity).content;
                    if (entity != null && StringUtils.isNotEmpty(entity.isSuccess) && "1".equals(entity.isSuccess)) {
                        ToastUtil.longShow("提交成功");
                        finish();
                    }
                } else {
                    ToastUtil.longShow(baseEntity.msg);
                }
            }
        });
        builder.request();
    }

    /**
     * 获取详情
     */
    private void getAdvertiseDetail() {
        // Fetches the detail. errorCode 0 stores it and runs initView. Any other result clears the
        // status, and a toast is added when a reply exists.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("multipoint_getMultipointDetail4Doctor");
        builder.put("multipointId", mAdvertiseId);
        builder.put("itemId", mItemId);
        builder.put("itemType", mItemType);
        builder.clazz(AdvertiseDetailEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest baseRequest, ResponseEntity baseEntity) {
                if (baseEntity == null) {
                    setStatus(3);
                    return;
                }
                if (baseEntity.errorCode == 0) {
                    mEntity = (AdvertiseDetailEntity) baseEntity;
                    initView();
                } else {
                    setStatus(3);
                    ToastUtil.longShow(baseEntity.msg);
                }
            }
        });
        builder.request();
    }

    /**
     * Opens the detail path with startActivityForResult. No url extra is set, so the new instance
     * loads through getAdvertiseDetail.
     */
    public static void startActivity(Activity activity, String advertiseId, String itemId, String itemType, String title, int requestCode) {
        Intent intent = new Intent(activity, MultiPointWebActivity.class);
        intent.putExtra("advertiseId", advertiseId);
        intent.putExtra("title", title);
        intent.putExtra("itemType", itemType);
        intent.putExtra("itemId", itemId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a URL directly. isFromResearchZone controls reloading on resume and the custom title
     * row.
     */
    public static void startActivity(Activity activity, String url, boolean isFromResearchZone){
        Intent intent = new Intent(activity, MultiPointWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("isFromResearchZone", isFromResearchZone);
        activity.startActivity(intent);
    }
    /**
     * Same as the url launcher above, with isFromResearchZone left at its default of false.
     */
    public static void startActivityByUrl(Activity activity, String url){
        Intent intent = new Intent(activity, MultiPointWebActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

    /**
     * This and the next three methods implement IRefuseReasonParamsListener for the refuse-reason
     * dialog.
     */
    @Override
    public String getDialogTitle() {
        return "您放弃答题，是因为：";
    }

    @Override
    public String getCommitText() {
        return "提交";
    }

    @Override
    public boolean isAddFooter() {
        return false;
    }

    @Override
    public void onOtherReasonResult(String rsult) {

    }

    /**
     * position indexes mReasonList, so it follows the order in which detailBackRequest added the
     * reasons.
     */
    @Override
    public void setSelectItem(int position) {
        mRefuseReason = mReasonList.get(position).reason;
    }

    /**
     * 返回请求
     */
    private void detailBackRequest() {
        // Asks the server what should happen when leaving the page.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("multipoint_checkAcademicTaskIsDone");
        builder.put("multipointId", mAdvertiseId);
        builder.put("itemId", mItemId);
        builder.put("itemType", mItemType);
        builder.clazz(CheckAcademicTaskIsDoneEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest baseRequest,
                                   ResponseEntity baseEntity) {
                // A null reply does nothing, so the activity stays open and the back key can be
                // pressed again.
                if (baseEntity == null) {
                    return;
                }
                if (baseEntity.errorCode == 0) {
                    CheckAcademicTaskIsDoneEntity entity = (CheckAcademicTaskIsDoneEntity) baseEntity;
                    if (entity.content == null) {
                        ToastUtil.longShow("数据出问题啦!");
                        return;
                    }
                    // isShowTip "1" with showType "2" fills mReasonList and offers to give up
                    // answering. showType "1" offers the subsidy. Any other showType shows
                    // nothing, and the page stays open. An isShowTip other than "1" finishes the
                    // activity.
                    if ("1".equals(entity.content.isShowTip)) {
                        if ("2".equals(entity.content.showType)) {
                            // Cleared first so that repeated back presses do not stack duplicate
                            // reasons. For example, the reasons [a, b] give exactly two entries,
                            // each with isChose 0.
                            mReasonList.clear();
                            for (int i = 0; i < entity.content.refuseReasons.size(); i++) {
                                FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason refuseReason = new FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason();
                                refuseReason.reason = entity.content.refuseReasons.get(i);
                                refuseReason.isChose = 0;
                                mReasonList.add(refuseReason);
                            }
                            showGiveUpAnswerDialog(entity.content.tipStr);
                        }
                        if ("1".equals(entity.content.showType)) {
                            detailBackDialog(entity.content.tipStr);
                        }
                    } else {
                        finish();
                    }
                } else {
                    // A server error still finishes the activity after the toast.
                    ToastUtil.longShow(baseEntity.msg);
                    finish();
                }
            }
        });
        builder.request();
    }

    /**
     * The negative button finishes the activity. The positive button sends
     * postHasReadDialogRequest, which finishes only on errorCode 0.
     */
    private void detailBackDialog(String tipStr) {
        final GeneralDialog dialog = new GeneralDialog(MultiPointWebActivity.this).builder();
        dialog.setTitle(tipStr).setCancelable(false)
                .setNegativeButton("暂不领取", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/extension/MultiPointWebActivity$12", "onClick", "onClick(Landroid/view/View;)V");
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton("领取补贴", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/extension/MultiPointWebActivity$11", "onClick", "onClick(Landroid/view/View;)V");
                postHasReadDialogRequest();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Leaving opens the refuse-reason picker. Continuing only closes the dialog and keeps the page
     * open.
     */
    private void showGiveUpAnswerDialog(String tipStr) {
        final GeneralDialog dialog = new GeneralDialog(MultiPointWebActivity.this).builder();
        dialog.setTitle(tipStr).setCancelable(false)
                .setNegativeButton("离开", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/extension/MultiPointWebActivity$14", "onClick", "onClick(Landroid/view/View;)V");
                        dialog.dismiss();
                        showGiveUpReasonPop();
                    }
                }).setPositiveButton("继续答题", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/extension/MultiPointWebActivity$13", "onClick", "onClick(Landroid/view/View;)V");
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Uses the same endpoint and parameters as postHasReadRequest. Here the reply is always shown
     * as a toast, and errorCode 0 finishes the activity whatever the jump mode.
     */
    private void postHasReadDialogRequest() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("multipoint_readMultipointArticle");
        builder.put("multipointId", mAdvertiseId);
        builder.put("itemId", mItemId);
        builder.put("itemType", mItemType);
        builder.clazz(ReadAdvertiseEntity.class);
        builder.callback(new RequestCallback() {

            @Override
            public void onReceived(long requestId, BaseRequest baseRequest,
                                   ResponseEntity baseEntity) {
                if (baseEntity == null) {
                    return;
                }
                ReadAdvertiseEntity entity = (ReadAdvertiseEntity) baseEntity;
                if (baseEntity.errorCode == 0) {
                    ToastUtil.longShow(entity.getContent().getMessage());
                    finish();
                } else {
                    ToastUtil.longShow(baseEntity.msg);
                }
            }
        });
        builder.request();
    }
}
