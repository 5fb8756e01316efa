/*
 * Builds and shows a fixed-width popup advertisement whose body is either an image or a web page
 * the user cannot touch, with up to two action buttons driven by server data. Callers construct it
 * with an Activity, call builder() to inflate the views and create the Dialog, then setAdverInfo()
 * to fill the content and buttons, may check isShowAD(), and finally call show(). setAdverInfo
 * records which buttons were configured in the isShowPosBtn and isShowNegBtn flags, and show()
 * reads them through setLayout to pick visibility and backgrounds. Each button click is reported,
 * then either a detail URL is fetched and routed to, or a detail page is opened and a read report
 * posted, and the dialog closes.
 */
package com.selvotec.android.basic.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.home.entity.AdvertiseDetailEntity;
import com.selvotec.android.basic.home.extension.MultiPointWebActivity;
import com.selvotec.android.basic.home.extension.ReadAdvertiseAPIUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.AutoScaleTextView;
import com.selvotec.android.doctor.activity.telorder.util.HalfRoundImageView;
import com.selvotec.android.doctor.activity.telorder.util.HalfRoundWebView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.webapis.WebapisMultiPoint;
import com.selvotec.libs.router.Router;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AdvertiseDialog {
    /**
     * Null until builder() runs, so builder() must come before every other call except isShowing()
     * and dismiss(), which return false or do nothing in that state.
     */
    private Dialog mDialog;
    private AutoScaleTextView mBtnPos, mBtnNeg;
    private ImageView mBtnClose, mSeparateLine;
    private HalfRoundImageView mContentImg;
    private HalfRoundWebView mContentWeb;
    private String mImageUrl;
    private Activity mActivity;

    /**
     * Set to true by setNegativeButton and setPositiveButton and read only by setLayout; nothing
     * resets them, so they reflect every button configured since construction.
     */
    private boolean isShowNegBtn = false;
    private boolean isShowPosBtn = false;
    /**
     * Starts true and only setAdverInfo clears it, so an instance that never received data reports
     * that it should be shown.
     */
    private boolean mShowAD = true;

    private String mStrUmengKey;

    public AdvertiseDialog(Activity context) {
        this.mActivity = context;
    }

    /**
     * Must run before setAdverInfo and show, since those use the view fields assigned here;
     * returns this for chaining.
     */
    public AdvertiseDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.layout_advertise_dialog, null);
        mBtnNeg = (AutoScaleTextView) view.findViewById(R.id.btn_neg);
        mBtnPos = (AutoScaleTextView) view.findViewById(R.id.btn_pos);
        mSeparateLine = (ImageView) view.findViewById(R.id.img_line);
        mBtnClose = (ImageView) view.findViewById(R.id.iv_close);
        mContentImg = (HalfRoundImageView) view.findViewById(R.id.iv_content_img);
        mContentWeb = (HalfRoundWebView) view.findViewById(R.id.iv_content_web);

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon goes through the guarded dismiss(), while the action buttons call
                // mDialog.dismiss() directly.
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/AdvertiseDialog$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
        // All buttons and the divider start hidden; setLayout, run from show(), makes the right
        // ones visible.
        mSeparateLine.setVisibility(View.GONE);
        mBtnPos.setVisibility(View.GONE);
        mBtnNeg.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        mDialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        // Touches outside do not close the dialog; it closes through the close icon, a button, or
        // cancellation by the back key, which Dialog still allows by default.
        mDialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ACommonHelper.dp2px(mActivity, 270),
                FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * No ad is shown when entity is null, has no buttons, or has isShowAd empty or "0"; in those
     * cases no content or button is set, so show() would fall back to a single dismiss-only
     * button.
     */
    public AdvertiseDialog setAdverInfo(AdAboutInfoEntity.PopupListsBean entity) {
        if (entity == null || entity.getButtonList() == null
                || entity.getButtonList().size() == 0) {
            mShowAD = false;
        } else {
            //先检查是否需要弹窗
            if (StringUtils.isEmpty(entity.getIsShowAd()) || "0".equals(entity.getIsShowAd())) {
                mShowAD = false;
            } else {
                String urlType = entity.getUrlType();
                // Only urlType "2" selects the web view; any other value, null included, shows the
                // image, e.g. "1" loads getImageUrl() as a picture while "2" loads the same field
                // as a page through generateWebViewUrl.
                if ("2".equals(urlType)) {
                    //showWeb
                    mContentWeb.setVisibility(View.VISIBLE);
                    mContentImg.setVisibility(View.GONE);
                    // Settings are applied before loadUrl so they take effect for this load.
                    initWebView();
                    mContentWeb.loadUrl(EncodeParasUtils.generateWebViewUrl(entity.getImageUrl()));
                } else {
                    mContentImg.setVisibility(View.VISIBLE);
                    mContentWeb.setVisibility(View.GONE);
                    setImageUrl(entity.getImageUrl());
                }

                // Only the first two entries are read. With two, the first becomes the negative
                // button when its buttonType is "left", e.g. [left A, B] gives A negative and B
                // positive, while [right A, B] or a null type gives A positive and B negative. A
                // single entry always becomes the positive button.
                AdAboutInfoEntity.ButtonListBean buttonBean = entity.getButtonList().get(0);
                if (entity.getButtonList().size() > 1) {
                    AdAboutInfoEntity.ButtonListBean buttonBean2 = entity.getButtonList().get(1);
                    if ("left".equals(buttonBean.getButtonType())) {
                        setNegativeButton(buttonBean, entity);
                        setPositiveButton(buttonBean2, entity);
                    } else {
                        setPositiveButton(buttonBean, entity);
                        setNegativeButton(buttonBean2, entity);
                    }
                } else {
                    setPositiveButton(buttonBean, entity);
                }
            }


        }
        return this;
    }

    /**
     * Configures the embedded web view for an uncached, JavaScript-enabled page that is scaled to
     * fit the dialog width.
     */
    private void initWebView() {
        WebSettings webSettings = mContentWeb.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Fixing text zoom at 100% keeps the system font size setting from changing the page's
            // layout.
            webSettings.setTextZoom(100);
        }
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // A wide viewport with overview mode zooms the page out to fit its content width inside
        // the 270dp dialog.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mContentWeb.clearFocus();
        // Returning true consumes every touch before the WebView handles it, so the page cannot be
        // scrolled or tapped; only the dialog's own buttons react.
        mContentWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                list.add(motionEvent);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/AdvertiseDialog$2", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return true;
            }
        });
        mContentWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mContentWeb.setWebViewClient(new CWWebViewClient() {

        });
    }

    /**
     * Stores the url and, when it is not null or empty, loads it into the image view through the
     * shared image helper together with the default ad background drawable; otherwise nothing is
     * loaded.
     */
    private void setImageUrl(String url) {
        mImageUrl = url;
        if (StringUtils.isNotEmpty(mImageUrl)) {
            HelperFactory.getInstance().getImaghelper().load(mImageUrl, mContentImg, R.drawable.advertise_dialog_default_bg);
        }
    }

    /**
     * Marks the positive button as configured for setLayout, labels it with the button text,
     * falling back to "确定" only when that text is exactly empty, and attaches the shared click
     * handler.
     */
    private AdvertiseDialog setPositiveButton(AdAboutInfoEntity.ButtonListBean bean, AdAboutInfoEntity.PopupListsBean popupBean) {
        isShowPosBtn = true;
        String text = bean.getButtonText();
        if ("".equals(text)) {
            mBtnPos.setText("确定");
        } else {
            mBtnPos.setText(text);
        }
        setButtonListener(mBtnPos, bean, popupBean);
        return this;
    }

    /**
     * Mirrors setPositiveButton for the left button, with "取消" as the label for empty text.
     */
    private AdvertiseDialog setNegativeButton(AdAboutInfoEntity.ButtonListBean bean, AdAboutInfoEntity.PopupListsBean popupBean) {
        isShowNegBtn = true;
        String text = bean.getButtonText();
        if ("".equals(text)) {
            mBtnNeg.setText("取消");
        } else {
            mBtnNeg.setText(text);
        }
        setButtonListener(mBtnNeg, bean, popupBean);
        return this;
    }

    /**
     * Installs the click behaviour shared by both ad buttons; the button bean supplies the item id
     * and type, and the popup bean supplies the advertisement id and the mode.
     */
    private AdvertiseDialog setButtonListener(final AutoScaleTextView button,
                                              final AdAboutInfoEntity.ButtonListBean btnBean,
                                              final AdAboutInfoEntity.PopupListsBean popupBean) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/AdvertiseDialog$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The click is reported before any branching, so every tap counts whatever the
                // action.
                onUmengClick();
                // webviewType "1" means the target URL is not known locally: it is requested with
                // the advertisement id, item id and item type, and on success the returned
                // advertisementUrl is routed from mActivity. The dialog is dismissed below before
                // the response arrives; the callback uses only mActivity.
                if ("1".equals(popupBean.webviewType)) {
                    //先取详情地址，再跳转
                    WebapisMultiPoint.multipoint_getMultipointDetail4Doctor(
                            popupBean.getAdvertisementId(),
                            btnBean.getItemId(),
                            btnBean.getItemType(),
                            new RequestCallbackV2<AdvertiseDetailEntity>() {
                                @Override
                                public void onSuccess(long tag, BaseRequest request, AdvertiseDetailEntity result) {
                                    String url = result.getContent().getAdvertisementUrl();
                                    Router.go(mActivity, -1, url);
                                }

                                @Override
                                public void onFailed(long tag, BaseRequest request, AdvertiseDetailEntity result) {

                                }
                            });
                } else {
                    // A null from getAction() or getIsApplyRead() is treated as a value other
                    // than "1".
                    if ("1".equals(btnBean.getAction())) {
                        // Opening the detail page and posting the read report are independent: a
                        // button with action "1" and isApplyRead "1" does both, each only when
                        // checkNetWork() reports a connection.
                        if (NetWorkUtil.checkNetWork()) {
                            MultiPointWebActivity.startActivity(mActivity, popupBean.getAdvertisementId(), btnBean.getItemId(), btnBean.getItemType(), popupBean.getTitle(), 0);
                        }
                    }

                    //isApplyRead=1时，上报已读
                    if ("1".equals(btnBean.getIsApplyRead())) {
                        if (NetWorkUtil.checkNetWork()) {
                            ReadAdvertiseAPIUtil.postHasReadRequest(popupBean.getAdvertisementId(), btnBean.getItemId(), btnBean.getItemType());
                        }
                    }
                }
                // Every button tap closes the dialog, whichever branch ran.
                mDialog.dismiss();
            }
        });
        return this;
    }

    public void setUmengKey(String strUmengKey) {
        mStrUmengKey = strUmengKey;
    }

    /**
     * Does nothing when no key was given through setUmengKey or the key is empty.
     */
    private void onUmengClick() {
        if (StringUtils.isNotEmpty(mStrUmengKey)) {
            UmengUtil.umengClick(mActivity, mStrUmengKey);
        }
    }

    // 设置对话框样式
    private void setLayout() {
        // Layout comes from the two flags. With no configured button, the positive button is
        // reused as a plain "确定" that only dismisses; with one button it gets the full-width
        // bottom background; with two, the left and right backgrounds and the divider line are
        // shown.
        if (!isShowPosBtn && !isShowNegBtn) {
            mBtnPos.setText("确定");
            mBtnPos.setVisibility(View.VISIBLE);
            mBtnPos.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
            mBtnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/AdvertiseDialog$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                    mDialog.dismiss();
                }
            });
        }

        if (isShowPosBtn && isShowNegBtn) {
            mBtnPos.setVisibility(View.VISIBLE);
            mBtnPos.setBackgroundResource(R.drawable.base_selector_dialog_btn_right);
            mBtnNeg.setVisibility(View.VISIBLE);
            mBtnNeg.setBackgroundResource(R.drawable.base_selector_dialog_btn_left);
            mSeparateLine.setVisibility(View.VISIBLE);
        }

        if (isShowPosBtn && !isShowNegBtn) {
            mBtnPos.setVisibility(View.VISIBLE);
            mBtnPos.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
        }

        if (!isShowPosBtn && isShowNegBtn) {
            mBtnNeg.setVisibility(View.VISIBLE);
            mBtnNeg.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
        }
    }

    /**
     * Reports the decision made in setAdverInfo; show() does not consult it.
     */
    public boolean isShowAD() {
        return mShowAD;
    }

    /**
     * setLayout runs on every show, so button visibility follows the flags at that moment;
     * builder() must have run first.
     */
    public void show() {
        setLayout();
        mDialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        // False before builder() has created the dialog.
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }
}
