/*
 * Model of the home-page operations data. content holds the advertisement block and two plain text
 * values, and the advertisement splits into banner and popup lists. The nested classes follow that
 * structure, so callers reach banner items through
 * getContent().getAdvertisement().getBanner().getLists(). Any level is null when it was never
 * filled. ContentBean and the three item classes have getters only, and webviewType is a public
 * field that is read and written directly.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * 多点运营位信息：首页广告（轮播banner与弹窗popup）、学术跳转地址与多点执业许可
 */
public class AdAboutInfoEntity extends ResponseEntity {

    /**
     * Null until set, so every getter chain below has to start with a null check.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Null when the data has no advertisement block; the two strings beside it can still be
         * present.
         */
        private AdvertisementBean advertisement;
        private String academicJumpUrl;
        private String multisitedLicense;

        public AdvertisementBean getAdvertisement() {
            return advertisement;
        }

        public String getAcademicJumpUrl() {
            return academicJumpUrl;
        }

        public String getMultisitedLicense() {
            return multisitedLicense;
        }
    }

    /**
     * 广告：banner为轮播，popup为弹窗
     */
    public static class AdvertisementBean {
        private BannerBean banner;
        private PopupBean popup;

        public BannerBean getBanner() {
            return banner;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        public PopupBean getPopup() {
            return popup;
        }

        public void setPopup(PopupBean popup) {
            this.popup = popup;
        }
    }

    public static class BannerBean {
        /**
         * Banner items in list order; null, not empty, when never set.
         */
        private List<BannerListsBean> lists;

        public List<BannerListsBean> getLists() {
            return lists;
        }

        public void setLists(List<BannerListsBean> lists) {
            this.lists = lists;
        }
    }

    public static class PopupBean {
        /**
         * Popup items, each with its own buttons; null when never set.
         */
        private List<PopupListsBean> lists;

        public List<PopupListsBean> getLists() {
            return lists;
        }

        public void setLists(List<PopupListsBean> lists) {
            this.lists = lists;
        }
    }

    /**
     * 一张轮播图：action为空或"0"时不可点击；webviewType为"1"时先取详情地址再跳转
     */
    public static class BannerListsBean {
        private String advertisementId;
        private String title;
        private String imageUrl;
        private String action;
        private String itemId;
        private String itemType;
        /**
         * Public and without a getter, unlike every other field of this class.
         */
        public String webviewType;

        public String getAdvertisementId() {
            return advertisementId;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAction() {
            return action;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemType() {
            return itemType;
        }
    }

    /**
     * 一个广告弹窗：isShowAd为空或"0"时不显示；urlType决定内容以网页或图片展示
     */
    public static class PopupListsBean {
        private String advertisementId;
        private String title;
        private String imageUrl;
        private String urlType;
        private String isShowAd;
        /**
         * Null or empty when the popup has no buttons; each entry names its position through
         * buttonType.
         */
        private List<ButtonListBean> buttonList;
        /**
         * The same public field as in BannerListsBean, with no getter.
         */
        public String webviewType;

        public String getAdvertisementId() {
            return advertisementId;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getIsShowAd() {
            return isShowAd;
        }

        public List<ButtonListBean> getButtonList() {
            return buttonList;
        }
    }

    /**
     * 弹窗按钮：buttonType为"left"/"right"；action为"1"时打开详情，isApplyRead为"1"时上报已读
     */
    public static class ButtonListBean {
        private String buttonType;
        private String buttonText;
        private String itemId;
        private String itemType;
        private String action;
        /**
         * Kept as text like the other flags, so callers compare it with strings, not numbers.
         */
        private String isApplyRead;

        public String getButtonType() {
            return buttonType;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemType() {
            return itemType;
        }

        public String getAction() {
            return action;
        }

        public String getIsApplyRead() {
            return isApplyRead;
        }
    }
}
