/*
 * Builds a web-link share through the Umeng social SDK. Callers set title, text, URL, thumbnail,
 * target media and an optional callback through chained setters. They then call doShare to share
 * straight to one platform, or openShareBoard to show a chooser. Both paths check which apps are
 * installed, resolve the thumbnail, and fall back to SilenceUMShareListener when no callback was
 * set.
 */
package com.selvotec.android.base.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;

public class WebShareBuilder {
    private Activity mActivity;
    private String shareTitle, shareText, shareUrl, shareThumb;
    private SHARE_MEDIA[] mShareMedias;
    private boolean boardIndicatorVisibility = false;
    private UMShareListener umShareCallback;


    /**
     * Thumbnail used when shareThumb is empty. If this is also null, a bundled drawable is used
     * instead.
     */
    private UMImage defaultThumb;

    public WebShareBuilder(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public WebShareBuilder setTitle(String title) {
        this.shareTitle = title;
        return this;
    }

    public WebShareBuilder setText(String text) {
        this.shareText = text;
        return this;
    }

    public WebShareBuilder setUrl(String url) {
        this.shareUrl = url;
        return this;
    }

    public WebShareBuilder setThumb(String thumb) {
        this.shareThumb = thumb;
        return this;
    }

    public WebShareBuilder setDefaultThumb(UMImage defaultThumb) {
        this.defaultThumb = defaultThumb;
        return this;
    }


    /**
     * Preset of WEIXIN, WEIXIN_CIRCLE, QQ and QZONE. It suits openShareBoard; doShare needs
     * exactly one medium.
     */
    public WebShareBuilder setDefaultSharemedias() {
        setShareMedias(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE});
        return this;
    }

    public WebShareBuilder setShareMedias(SHARE_MEDIA... shares) {
        mShareMedias = shares;
        return this;
    }

    public WebShareBuilder setBoardIndicatorVisibility(boolean boardIndicatorVisibility) {
        this.boardIndicatorVisibility = boardIndicatorVisibility;
        return this;
    }

    public WebShareBuilder setCallback(UMShareListener callback) {
        this.umShareCallback = callback;
        return this;
    }

    public void doShare() {
        // Direct sharing needs exactly one target. A null array, an empty array or several media
        // make the call return silently.
        if (mShareMedias == null || mShareMedias.length != 1) {
            return;
        }
        UMImage image = getShareImage();
        // If the app for that medium is missing, a toast is shown instead of sharing.
        if (isInstall(mShareMedias[0])) {
            UMWeb web = new UMWeb(shareUrl, shareTitle, shareText, image);
            new ShareAction(mActivity).setPlatform(mShareMedias[0])
                    .withMedia(web).setCallback(getUmShareCallback())
                    .share();
        } else {
            ToastUtil.longShow("未安应用，请安装后再试");
        }
    }

    public void openShareBoard() {
        if (mShareMedias == null) {
            return;
        }
        ArrayList<SHARE_MEDIA> medias = new ArrayList<>();
        // Keeps only media whose app is installed, in the given order, so the board never lists an
        // unusable platform.
        for (SHARE_MEDIA mShareMedia : mShareMedias) {
            if (isInstall(mShareMedia)) {
                medias.add(mShareMedia);
            }
        }

        // If nothing is installed, a toast is shown and no board opens.
        if (medias.isEmpty()) {
            ToastUtil.longShow("请先安装微信或QQ后再使用分享功能");
            return;
        }

        UMImage image = getShareImage();
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareText);//描述
        web.setThumb(image);  //缩略图
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        shareBoardConfig.setIndicatorVisibility(boardIndicatorVisibility);
        // The board lists only the installed media. The indicator setting comes from
        // setBoardIndicatorVisibility and is false by default.
        new ShareAction(mActivity).withMedia(web)
                .setCallback(getUmShareCallback())
                .setDisplayList(medias.toArray(new SHARE_MEDIA[0]))
                .open(shareBoardConfig);
    }


    private boolean isInstall(SHARE_MEDIA media) {
        try {
            UMShareAPI api = UMShareAPI.get(mActivity.getBaseContext());
            // QZONE counts as installed whenever QQ is.
            if (media == SHARE_MEDIA.QZONE) {
                return api.isInstall(mActivity, SHARE_MEDIA.QQ);
            }
            return api.isInstall(mActivity, media);
        } catch (Throwable ignored) {
        }
        return false;
    }

    private UMImage getShareImage() {
        // Image priority: a non-empty shareThumb string first, then defaultThumb, then the brand
        // default drawable.
        return TextUtils.isEmpty(shareThumb) ? (defaultThumb == null ? new UMImage(mActivity.getBaseContext(), R.drawable.brand_common_share_img_default) : defaultThumb) : new UMImage(mActivity.getBaseContext(), shareThumb);
    }

    private UMShareListener getUmShareCallback() {
        // Created lazily once and stored, so later shares reuse the same listener.
        if (umShareCallback == null) {
            umShareCallback = new SilenceUMShareListener();
        }
        return umShareCallback;
    }
}
