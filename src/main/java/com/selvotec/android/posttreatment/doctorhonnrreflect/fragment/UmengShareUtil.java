/*
 * Wraps a social share controller for one Activity. The constructor registers WeChat, WeChat
 * Moments, QQ and QZone handlers, removes three other platforms and fixes the panel order. Callers
 * set the text, title, link and image fields, then call one or more shareContentTo methods to
 * build platform content on the controller, and finally call openShare to show the panel. Each
 * share method reads the fields when it is called, so the setters must run first.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.fragment;

import android.app.Activity;

import com.android.comm.utils.UtilLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.apache.commons.lang.StringUtils;

public class UmengShareUtil {
    /**
     * A single controller is shared by every method here; handlers and share content are all
     * registered on it.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * Serves as the context for every handler and image created in this class.
     */
    private Activity activity;

    private static final String APP_ID_WX = "YOUR_WX_APP_ID";
    private static final String APP_SECRET_WX = "YOUR_WX_APP_SECRET";

    // QQ
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * 分享的描述内容
     */
    private String shareContent;
    /**
     * 分享的标题内容
     */
    private String shareTitle;
    /**
     * 分享的内容链接
     */
    private String shareUrl;
    /**
     * 分享的图片地址
     */
    private String shareImgUrl;
    /**
     * 默认的分享图片
     */
    private int defaultShareImg;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setDefaultShareImg(int defaultShareImg) {
        this.defaultShareImg = defaultShareImg;
    }

    public void openShare() {
        try {
            // Any exception raised while opening the panel is logged and swallowed, so callers
            // receive no error.
            mController.openShare(activity, false);
        } catch (Exception e) {
            UtilLog.e("ShareContentUtil share", "Exception: ", e);
        }
    }

    public UmengShareUtil(Activity activity) {
        this.activity = activity;
        // Platforms are registered in the constructor, before any share method looks up its
        // handler.
        initSharePlatform();
    }

    public void initSharePlatform() {

        // 添加微信平台
        addWXPlatform();
        // 添加QQ 和 QZONE平台
        addQQQZonePlatform();
        // 移除腾讯微博、新浪微博和短信平台
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);
        // The panel lists WeChat, then Moments, then QQ, then QZone.
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    /**
     * 添加QQ 和 QZONE平台（包括分享到手机QQ空间 ）
     */
    private void addQQQZonePlatform() {
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY);
        // QQ and QZone are registered with the same app id and key.
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY);
        qZoneSsoHandler.addToSocialSDK();
    }


    /**
     * 添加微信平台
     */
    private void addWXPlatform() {
        UMWXHandler wxHandler = new UMWXHandler(activity, APP_ID_WX, APP_SECRET_WX);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, APP_ID_WX, APP_SECRET_WX);
        // This second WeChat handler differs only by the circle flag, which targets Moments
        // instead of a chat.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * QQ分享
     */
    public void shareContentToQQ() {
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setTitle(shareTitle);
        qqShareContent.setTargetUrl(shareUrl);
        /**
         * 判断用户手机是否安装相关应用
         */
        boolean installApp = mController.getConfig().getSsoHandler(5658).isClientInstalled();

        // An image is attached only when the client app is installed; otherwise the content
        // carries only text, title and link. A blank image URL (null, empty or whitespace) falls
        // back to the local default resource.
        if (installApp) {
            if (!StringUtils.isBlank(shareImgUrl)) {
                // 有图片地址就走网络图片
                qqShareContent.setShareImage(new UMImage(activity, shareImgUrl));
            } else {
                // 本地图片
                qqShareContent.setShareImage(new UMImage(activity, defaultShareImg));
            }
        }
        // The built content is handed to the shared controller that openShare uses.
        mController.setShareMedia(qqShareContent);
    }

    /**
     * Qzone分享
     */
    public void shareContentToQQZone() {
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareContent);
        qzone.setTargetUrl(shareUrl);
        qzone.setTitle(shareTitle);
        /**
         * 判断用户手机是否安装相关应用
         */
        boolean installApp = mController.getConfig().getSsoHandler(5658).isClientInstalled();

        // Checks the same handler as the QQ method, and picks the image by the same rule.
        if (installApp) {
            if (!StringUtils.isBlank(shareImgUrl)) {
                // 有图片地址就走网络图片
                qzone.setShareImage(new UMImage(activity, shareImgUrl));
            } else {
                // 本地图片
                qzone.setShareImage(new UMImage(activity, defaultShareImg));
            }
        }

        mController.setShareMedia(qzone);
    }


    /**
     * 分享内容到微信好友
     */
    public void shareContentToWeiXin() {
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareUrl);
        /**
         * 判断用户手机是否安装相关应用
         */
        boolean installApp = mController.getConfig().getSsoHandler(10086).isClientInstalled();

        // Same image rule as the QQ method, but tied to a different handler lookup.
        if (installApp) {
            // 微信分享默认图片
            if (!StringUtils.isBlank(shareImgUrl)) {
                // 有图片地址就走网络图片
                weixinContent.setShareImage(new UMImage(activity, shareImgUrl));
            } else {
                // 本地图片
                weixinContent.setShareImage(new UMImage(activity, defaultShareImg));
            }
        }
        mController.setShareMedia(weixinContent);
    }

    /**
     * 分享内容到微信朋友圈
     */
    public void shareContentToCircleShare() {
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareContent);
        circleMedia.setTitle(shareTitle);
        circleMedia.setTargetUrl(shareUrl);
        /**
         * 判断用户手机是否安装相关应用
         */
        boolean installApp = mController.getConfig().getSsoHandler(10085).isClientInstalled();
        // Moments uses its own handler lookup; the fallback from URL to default resource is the
        // same.
        if (installApp) {
            // 朋友圈默认图片
            if (!StringUtils.isBlank(shareImgUrl)) {
                // 有图片地址就走网络图片
                circleMedia.setShareImage(new UMImage(activity, shareImgUrl));
            } else {
                // 本地图片
                circleMedia.setShareImage(new UMImage(activity, defaultShareImg));
            }
        }
        mController.setShareMedia(circleMedia);
    }


}
